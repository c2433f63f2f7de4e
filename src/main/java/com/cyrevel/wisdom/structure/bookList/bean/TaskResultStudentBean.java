/*
 * Describes one student of a reading task: user id, name, avatar and how far the task is done.
 */
package com.cyrevel.wisdom.structure.bookList.bean;

/**
 * A student of a reading task and how much of it is done.
 */
public class TaskResultStudentBean {

    private long userId;
    /**
     * The name and logo start as "", so an unset value never reads as null.
     */
    private String userName = "";
    private String logoUrl = "";
    /**
     * An int that defaults to 0; no range is enforced here.
     */
    private int finishRate;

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

    public int getFinishRate() {
        return finishRate;
    }

    public void setFinishRate(int finishRate) {
        this.finishRate = finishRate;
    }
}
