/*
 * Mutable bean of four strings, each null until its setter runs. Nothing is validated or derived.
 */
package com.solvavex.realcash.Model;

public class LanguageModel {
    String id,strLan,countryName,strImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStrLan() {
        return strLan;
    }

    public void setStrLan(String strLan) {
        this.strLan = strLan;
    }

    /**
     * Reads the countryName field. The accessor name uses Country_name, so field and accessor
     * names differ.
     */
    public String getCountry_name() {
        return countryName;
    }

    public void setCountry_name(String countryName) {
        this.countryName = countryName;
    }

    public String getStrImage() {
        return strImage;
    }

    public void setStrImage(String strImage) {
        this.strImage = strImage;
    }
}
