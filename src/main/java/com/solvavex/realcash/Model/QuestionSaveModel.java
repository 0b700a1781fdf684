/*
 * Mutable bean of twelve package-private strings: the ten fields of QuestionModel plus queLang and
 * userId. Each is null until set and is stored exactly as given.
 */
package com.solvavex.realcash.Model;

public class QuestionSaveModel {
    /**
     * Several accessors differ from their fields: getUser_id uses userId, getBrief_question uses
     * briefQuestion, getQue_name uses queName and getQue_lang uses queLang.
     */
    String id,queId,briefQuestion,option1,option2,option3,option4,correctAns,explaination,queName,queLang,userId;

    /**
     * userId is stored alongside the question data; nothing here checks it against any other
     * field.
     */
    public String getUser_id() {
        return userId;
    }

    public void setUser_id(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQueId() {
        return queId;
    }

    public void setQueId(String queId) {
        this.queId = queId;
    }

    public String getBrief_question() {
        return briefQuestion;
    }

    public void setBrief_question(String briefQuestion) {
        this.briefQuestion = briefQuestion;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    /**
     * correctAns is kept as a separate string; no accessor compares it with the four option
     * fields.
     */
    public String getCorrectAns() {
        return correctAns;
    }

    public void setCorrectAns(String correctAns) {
        this.correctAns = correctAns;
    }

    public String getExplaination() {
        return explaination;
    }

    public void setExplaination(String explaination) {
        this.explaination = explaination;
    }

    public String getQue_name() {
        return queName;
    }

    public void setQue_name(String queName) {
        this.queName = queName;
    }

    /**
     * queLang is only a stored string; this class neither reads nor applies it anywhere else.
     */
    public String getQue_lang() {
        return queLang;
    }

    public void setQue_lang(String queLang) {
        this.queLang = queLang;
    }
}
