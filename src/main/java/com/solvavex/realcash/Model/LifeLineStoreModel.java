/*
 * Mutable holder of three package-private strings. Each is null until its setter is called and is
 * returned unchanged by its getter.
 */
package com.solvavex.realcash.Model;

public class LifeLineStoreModel {
    /**
     * Values are kept as given; nothing here ties strTotalHeart to strTotalCoin.
     */
    String strLifeId,strTotalHeart,strTotalCoin;

    public String getStrLifeId() {
        return strLifeId;
    }

    public void setStrLifeId(String strLifeId) {
        this.strLifeId = strLifeId;
    }

    public String getStrTotalHeart() {
        return strTotalHeart;
    }

    public void setStrTotalHeart(String strTotalHeart) {
        this.strTotalHeart = strTotalHeart;
    }

    public String getStrTotalCoin() {
        return strTotalCoin;
    }

    public void setStrTotalCoin(String strTotalCoin) {
        this.strTotalCoin = strTotalCoin;
    }
}
