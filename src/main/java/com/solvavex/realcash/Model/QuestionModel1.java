/*
 * Holds up to four option strings. All four can be set through setters, and the first can also be
 * set through a constructor.
 */
package com.solvavex.realcash.Model;

public class QuestionModel1 {
    String strOption1,strOption2,strOption3,strOption4;

    /**
     * Sets only strOption1; the other three stay null until their setters are called.
     */
    public QuestionModel1(String strOption1) {
        this.strOption1 = strOption1;
    }

    /**
     * Leaves all four options null; fill them with the setters.
     */
    public QuestionModel1(){

    }


    public String getStrOption1() {
        return strOption1;
    }

    public void setStrOption1(String strOption1) {
        this.strOption1 = strOption1;
    }

    public String getStrOption2() {
        return strOption2;
    }

    public void setStrOption2(String strOption2) {
        this.strOption2 = strOption2;
    }

    public String getStrOption3() {
        return strOption3;
    }

    public void setStrOption3(String strOption3) {
        this.strOption3 = strOption3;
    }

    public String getStrOption4() {
        return strOption4;
    }

    public void setStrOption4(String strOption4) {
        this.strOption4 = strOption4;
    }
}
