/*
 * Mutable bean of four package-private strings, set and read through matching accessors. Each is
 * null until set and is stored exactly as given.
 */
package com.solvavex.realcash.Model;

public class QueLevelModel {
    /**
     * Field and accessor names match one to one here, unlike in several sibling models.
     */
    String id,questionname,questioncoin,sublevelname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionname() {
        return questionname;
    }

    public void setQuestionname(String questionname) {
        this.questionname = questionname;
    }

    public String getQuestioncoin() {
        return questioncoin;
    }

    public void setQuestioncoin(String questioncoin) {
        this.questioncoin = questioncoin;
    }

    public String getSublevelname() {
        return sublevelname;
    }

    public void setSublevelname(String sublevelname) {
        this.sublevelname = sublevelname;
    }
}
