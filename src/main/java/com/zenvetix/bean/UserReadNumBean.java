/*
 * Holds five int counters with plain getters and setters and no other logic.
 */
package com.zenvetix.bean;

public class UserReadNumBean {
    /**
     * The explicit zeros equal the int default, so any count that is never set reads as 0.
     */
    private int dataNum = 0;
    private int browseNum = 0;
    private int medalNum = 0;
    private int parentingNum = 0;
    private int classDataNum = 0;

    public int getBrowseNum() {
        return browseNum;
    }

    public int getClassDataNum() {
        return classDataNum;
    }

    public int getDataNum() {
        return dataNum;
    }

    public int getMedalNum() {
        return medalNum;
    }

    public int getParentingNum() {
        return parentingNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public void setClassDataNum(int classDataNum) {
        this.classDataNum = classDataNum;
    }

    public void setDataNum(int dataNum) {
        this.dataNum = dataNum;
    }

    public void setMedalNum(int medalNum) {
        this.medalNum = medalNum;
    }

    public void setParentingNum(int parentingNum) {
        this.parentingNum = parentingNum;
    }
}
