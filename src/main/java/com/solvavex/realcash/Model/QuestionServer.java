/*
 * Mutable bean of twelve package-private strings. Each is null until its setter runs and is
 * returned unchanged by its getter, with no validation, parsing or cross-field logic.
 */
package com.solvavex.realcash.Model;

public class QuestionServer {
    /**
     * Many accessor names differ from the fields in case and spelling, so look up the exact name
     * before calling: getStrquestionid, getStrsubllevelid, getStrseenk_status, getStrquestionc_id,
     * getStrquestiondate and getStrlevelcount.
     */
    String strId,strUserId,strEmail,strQueFlag,strQuestionId,strSubLevelId,strSeenStatus,strQuestionCId,strQuestionDate,strLevelCount,strQueName,strLifeLine;

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrUserId() {
        return strUserId;
    }

    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }

    public String getStrEmail() {
        return strEmail;
    }

    public void setStrEmail(String strEmail) {
        this.strEmail = strEmail;
    }

    public String getStrQueFlag() {
        return strQueFlag;
    }

    public void setStrQueFlag(String strQueFlag) {
        this.strQueFlag = strQueFlag;
    }

    /**
     * Reads strQuestionId. strQuestionCId is a distinct field, reached through getStrquestionc_id.
     */
    public String getStrquestionid() {
        return strQuestionId;
    }

    public void setStrquestionid(String strQuestionId) {
        this.strQuestionId = strQuestionId;
    }

    /**
     * Reads strSubLevelId despite the doubled l in the accessor name.
     */
    public String getStrsubllevelid() {
        return strSubLevelId;
    }

    public void setStrsubllevelid(String strSubLevelId) {
        this.strSubLevelId = strSubLevelId;
    }

    /**
     * Reads strSeenStatus. The accessor is spelled with seenk, which must be matched exactly.
     */
    public String getStrseenk_status() {
        return strSeenStatus;
    }

    public void setStrseenk_status(String strSeenStatus) {
        this.strSeenStatus = strSeenStatus;
    }

    public String getStrquestionc_id() {
        return strQuestionCId;
    }

    public void setStrquestionc_id(String strQuestionCId) {
        this.strQuestionCId = strQuestionCId;
    }

    /**
     * strQuestionDate is kept as a raw string; no date format is parsed or checked.
     */
    public String getStrquestiondate() {
        return strQuestionDate;
    }

    public void setStrquestiondate(String strQuestionDate) {
        this.strQuestionDate = strQuestionDate;
    }

    public String getStrlevelcount() {
        return strLevelCount;
    }

    public void setStrlevelcount(String strLevelCount) {
        this.strLevelCount = strLevelCount;
    }

    public String getStrLifeLine() {
        return strLifeLine;
    }

    public void setStrLifeLine(String strLifeLine) {
        this.strLifeLine = strLifeLine;
    }

    public String getStrQueName() {
        return strQueName;
    }

    public void setStrQueName(String strQueName) {
        this.strQueName = strQueName;
    }
}
