/*
 * Mutable holder for five string values, each set and read through its own getter and setter with
 * no checks.
 */
package com.solvavex.realcash.Model;

public class FreeCoinModel {
    /**
     * These fields are private, unlike most models in this package, so the accessors are the only
     * way in. Each starts as null.
     */
    private String id,offer_type,offer_price,freecoin,freecointext;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFreecointext() {
        return freecointext;
    }

    public void setFreecointext(String freecointext) {
        this.freecointext = freecointext;
    }

    public String getFreecoin() {
        return freecoin;
    }

    public void setFreecoin(String freecoin) {
        this.freecoin = freecoin;
    }

    public String getOffer_type() {
        return offer_type;
    }

    public void setOffer_type(String offer_type) {
        this.offer_type = offer_type;
    }

    public String getOffer_price() {
        return offer_price;
    }

    public void setOffer_price(String offer_price) {
        this.offer_price = offer_price;
    }
}
