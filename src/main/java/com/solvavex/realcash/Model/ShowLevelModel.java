package com.solvavex.realcash.Model;

/*This model is used for showing the All level*/
public class ShowLevelModel {

    /**
     * Every field is a String with no initializer, including coin and money amounts. Getters
     * return null until the matching setter runs, so callers must check for null before parsing.
     */
    String id;
    String name;
    /**
     * The accessor names do not follow the field names: getTotalcoin for totalCoin,
     * getTotal_earnrs for totalEarnRs, getShrdhha_id for shrdhhaId. Anything that maps by bean
     * property name sees the accessor spelling.
     */
    String totalCoin;
    String earnDollar;
    String totalEarnRs;
    String subLevelTotalCoin;
    /**
     * Held as text, not a boolean; any interpretation of the value happens in callers.
     */
    String checkSuperLevelLock;
    String shrdhhaId;

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The totalCoin
     */
    public String getTotalcoin() {
        return totalCoin;
    }

    /**
     * @param totalCoin
     *     The totalCoin
     */
    public void setTotalcoin(String totalCoin) {
        this.totalCoin = totalCoin;
    }

    /**
     * @return The earnDollar
     */
    public String getEarndollar() {
        return earnDollar;
    }

    /**
     * @param earnDollar
     *     The earnDollar
     */
    public void setEarndollar(String earnDollar) {
        this.earnDollar = earnDollar;
    }

    /**
     * @return The totalEarnRs
     */
    public String getTotal_earnrs() {
        return totalEarnRs;
    }

    /**
     * @param totalEarnRs
     *     The totalEarnRs
     */
    public void setTotal_earnrs(String totalEarnRs) {
        this.totalEarnRs = totalEarnRs;
    }

    /**
     * @return The subLevelTotalCoin
     */
    public String getSubleveltotalcoin() {
        return subLevelTotalCoin;
    }

    /**
     * @param subLevelTotalCoin
     *     The subLevelTotalCoin
     */
    public void setSubleveltotalcoin(String subLevelTotalCoin) {
        this.subLevelTotalCoin = subLevelTotalCoin;
    }

    /**
     * @return The checkSuperLevelLock
     */
    public String getCheck_superlevellock() {
        return checkSuperLevelLock;
    }

    /**
     * @param checkSuperLevelLock
     *     The checkSuperLevelLock
     */
    public void setCheck_superlevellock(String checkSuperLevelLock) {
        this.checkSuperLevelLock = checkSuperLevelLock;
    }

    /**
     * @return The shrdhhaId
     */
    public String getShrdhha_id() {
        return shrdhhaId;
    }

    /**
     * @param shrdhhaId
     *     The shrdhhaId
     */
    public void setShrdhha_id(String shrdhhaId) {
        this.shrdhhaId = shrdhhaId;
    }

}
