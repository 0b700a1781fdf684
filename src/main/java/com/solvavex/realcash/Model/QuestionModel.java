/*
 * Mutable bean of ten package-private strings: an id, four option slots, a correct answer, an
 * explanation and names. Each is null until set, and no accessor validates or converts.
 */
package com.solvavex.realcash.Model;

public class QuestionModel {
    /**
     * Holds the same first ten fields as QuestionSaveModel, but neither class extends the other,
     * so values must be copied field by field between them.
     */
    String id,queId,briefQuestion,option1,option2,option3,option4,correctAns,explaination,queName;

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

    /**
     * Reads briefQuestion under the name getBrief_question.
     */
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
     * Nothing here ties correctAns to option1 through option4; it is stored as given.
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

    public String getQueName() {
        return queName;
    }

    public void setQueName(String queName) {
        this.queName = queName;
    }
}
