/*
 * Mutable bean of fifteen package-private strings, filled through setters and read through getters
 * with no validation or conversion. Each value is null until set, and classes in this package may
 * also use the fields directly.
 */
package com.solvavex.realcash.Model;

public class LeaderBoardModel {
    /**
     * Three fields are themselves named setReward, setBouns and setBonsType, so their accessors
     * come out as getSetReward, setSetReward and so on. These are plain fields, not methods.
     */
    String strId,strProfile,strTotalEarn,strName,strTotalCoin,strDis,strSublevel,strEmail, setReward,
    setBouns,setBonsType,strStatus,strSelectedNo,strLuckyNo,strSuperLevel;
    public String getStrLuckyNo() {
        return strLuckyNo;
    }

    public void setStrLuckyNo(String strLuckyNo) {
        this.strLuckyNo = strLuckyNo;
    }



    /**
     * strSelectedNo and strLuckyNo are stored independently; nothing here compares or links them.
     */
    public String getStrSelectedNo() {
        return strSelectedNo;
    }

    public void setStrSelectedNo(String strSelectedNo) {
        this.strSelectedNo = strSelectedNo;
    }




    public String getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }

    public String getSetReward() {
        return setReward;
    }

    /**
     * Assigns the field named setReward. The method name only doubles the set prefix.
     */
    public void setSetReward(String setReward) {
        this.setReward = setReward;
    }

    public String getSetBouns() {
        return setBouns;
    }

    public void setSetBouns(String setBouns) {
        this.setBouns = setBouns;
    }

    public String getSetBonsType() {
        return setBonsType;
    }

    public void setSetBonsType(String setBonsType) {
        this.setBonsType = setBonsType;
    }

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrProfile() {
        return strProfile;
    }

    public void setStrProfile(String strProfile) {
        this.strProfile = strProfile;
    }

    public String getStrTotalEarn() {
        return strTotalEarn;
    }

    public void setStrTotalEarn(String strTotalEarn) {
        this.strTotalEarn = strTotalEarn;
    }

    /**
     * Reads strTotalCoin. The accessor pair is spelled getStrTOtal_Coin and setStrTOtal_Coin, so
     * refer to them with that exact casing.
     */
    public String getStrTOtal_Coin() {
        return strTotalCoin;
    }

    public void setStrTOtal_Coin(String strTotalCoin) {
        this.strTotalCoin = strTotalCoin;
    }

    /**
     * strSublevel and strSuperLevel are separate values; setting one does not change the other.
     */
    public String getStrSublevel() {
        return strSublevel;
    }

    public void setStrSublevel(String strSublevel) {
        this.strSublevel = strSublevel;
    }

    public String getStrSuperLevel() {
        return strSuperLevel;
    }

    public void setStrSuperLevel(String strSuperLevel) {
        this.strSuperLevel = strSuperLevel;
    }

    public String getStrDis() {
        return strDis;
    }

    public void setStrDis(String strDis) {
        this.strDis = strDis;
    }

    public String getStrEmail() {
        return strEmail;
    }

    public void setStrEmail(String strEmail) {
        this.strEmail = strEmail;
    }
}
