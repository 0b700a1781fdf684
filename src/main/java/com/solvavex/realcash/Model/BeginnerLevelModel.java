/*
 * Mutable bean holding string values. Callers fill it through the setters and read it back through
 * the getters, with no validation, parsing or conversion in between. Every field is a String and
 * starts as null, so each getter returns null until its setter has been called. The fields have
 * package-private access, so classes in this package can also read or write them directly and skip
 * the accessors.
 */
package com.solvavex.realcash.Model;

public class BeginnerLevelModel {
    /**
     * Several accessors are named differently from the field they use, so search by field name
     * when renaming: getStrEarn$ and setStrEarn$ use strEarnDollar, getStrClaim_Date and
     * setStrClaim_Date use strClaimDate, and getBreak_count and getBreak_status use breakCount and
     * breakStatus.
     */
    String strId,strLevel,strCoin,strLifeLine,strEarn,
            strQue,strEntry,strEarnCoin,strEarnDollar,strClaim,strPreRupess,strClaimDate,
            strRsType,strStatus,strType,strWorking,strName,strImageUrl,strAds,strBreakTime,
    strQuestionCount,strPerQue,strAdsCount,breakCount,breakStatus,strSecond,strQueCount;
    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrLevel() {
        return strLevel;
    }

    public void setStrLevel(String strLevel) {
        this.strLevel = strLevel;
    }

    public String getStrCoin() {
        return strCoin;
    }

    public void setStrCoin(String strCoin) {
        this.strCoin = strCoin;
    }

    public String getStrLifeLine() {
        return strLifeLine;
    }

    public void setStrLifeLine(String strLifeLine) {
        this.strLifeLine = strLifeLine;
    }

    public String getStrEarn() {
        return strEarn;
    }

    public void setStrEarn(String strEarn) {
        this.strEarn = strEarn;
    }

    public String getStrQue() {
        return strQue;
    }

    public void setStrQue(String strQue) {
        this.strQue = strQue;
    }

    public String getStrAds() {
        return strAds;
    }

    public void setStrAds(String strAds) {
        this.strAds = strAds;
    }

    public String getStrBreakTime() {
        return strBreakTime;
    }

    public void setStrBreakTime(String strBreakTime) {
        this.strBreakTime = strBreakTime;
    }

    public String getStrQuestionCount() {
        return strQuestionCount;
    }

    public void setStrQuestionCount(String strQuestionCount) {
        this.strQuestionCount = strQuestionCount;
    }

    public String getStrEntry() {
        return strEntry;
    }

    public void setStrEntry(String strEntry) {
        this.strEntry = strEntry;
    }

    public String getStrEarnCoin() {
        return strEarnCoin;
    }

    public void setStrEarnCoin(String strEarnCoin) {
        this.strEarnCoin = strEarnCoin;
    }

    /**
     * Reads strEarnDollar. The dollar sign is a legal Java identifier character, so this is an
     * ordinary getter despite its name.
     */
    public String getStrEarn$() {
        return strEarnDollar;
    }

    public void setStrEarn$(String strEarnDollar) {
        this.strEarnDollar = strEarnDollar;
    }

    public String getStrClaim() {
        return strClaim;
    }

    public void setStrClaim(String strClaim) {
        this.strClaim = strClaim;
    }

    public String getStrPreRupess() {
        return strPreRupess;
    }

    public void setStrPreRupess(String strPreRupess) {
        this.strPreRupess = strPreRupess;
    }

    /**
     * Returns strClaimDate as the raw string it was given; no date format is parsed or checked
     * here.
     */
    public String getStrClaim_Date() {
        return strClaimDate;
    }

    public void setStrClaim_Date(String strClaimDate) {
        this.strClaimDate = strClaimDate;
    }

    public String getStrRsType() {
        return strRsType;
    }

    public void setStrRsType(String strRsType) {
        this.strRsType = strRsType;
    }

    public String getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }

    public String getStrType() {
        return strType;
    }

    public void setStrType(String strType) {
        this.strType = strType;
    }

    public String getStrWorking() {
        return strWorking;
    }

    public void setStrWorking(String strWorking) {
        this.strWorking = strWorking;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrImageUrl() {
        return strImageUrl;
    }

    public void setStrImageUrl(String strImageUrl) {
        this.strImageUrl = strImageUrl;
    }

    public String getStrPerQue() {
        return strPerQue;
    }

    public void setStrPerQue(String strPerQue) {
        this.strPerQue = strPerQue;
    }

    public String getStrAdsCount() {
        return strAdsCount;
    }

    public void setStrAdsCount(String strAdsCount) {
        this.strAdsCount = strAdsCount;
    }

    /**
     * Pairs with setBreak_count. Both use breakCount, one of the two fields here without the str
     * prefix.
     */
    public String getBreak_count() {
        return breakCount;
    }

    public void setBreak_count(String breakCount) {
        this.breakCount = breakCount;
    }

    /**
     * Reads breakStatus, the other unprefixed field, which changes only through setBreak_status or
     * direct package access.
     */
    public String getBreak_status() {
        return breakStatus;
    }

    public void setBreak_status(String breakStatus) {
        this.breakStatus = breakStatus;
    }

    /**
     * strQueCount and strQuestionCount are separate fields with separate accessors; setting one
     * leaves the other unchanged.
     */
    public String getStrQueCount() {
        return strQueCount;
    }

    public void setStrQueCount(String strQueCount) {
        this.strQueCount = strQueCount;
    }

    /**
     * Each setter here assigns exactly one field, so setting strSecond changes nothing else.
     */
    public String getStrSecond() {
        return strSecond;
    }

    public void setStrSecond(String strSecond) {
        this.strSecond = strSecond;
    }
}
