/*
 * Serializable row of a class reading ranking: the student's id, name and avatar, a reading total
 * both as a number and as ready-made text, and a separate parent reading count.
 */
package com.cyrevel.wisdom.structure.user.bean;

import java.io.Serializable;

/**
 * A student in the reading ranking of a class.
 */
public class UserReadRankingBean implements Serializable {

    /**
     * Fixed serialization version, as in the other reading beans.
     */
    private static final long serialVersionUID = 1L;

    private long userId;
    private String userName = "";
    private String logoUrl = "";
    /**
     * The number and totalReadingStr are set independently; nothing here keeps them in step, so
     * whoever fills the bean must set both.
     */
    private int totalReading;
    private String totalReadingStr = "";
    private int parentReading;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getTotalReading() {
        return totalReading;
    }

    public void setTotalReading(int totalReading) {
        this.totalReading = totalReading;
    }

    public String getTotalReadingStr() {
        return totalReadingStr;
    }

    public void setTotalReadingStr(String totalReadingStr) {
        this.totalReadingStr = totalReadingStr;
    }

    public int getParentReading() {
        return parentReading;
    }

    public void setParentReading(int parentReading) {
        this.parentReading = parentReading;
    }
}
