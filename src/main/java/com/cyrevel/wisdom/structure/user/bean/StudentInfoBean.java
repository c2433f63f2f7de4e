/*
 * Plain holder for one student's id, name and avatar link; the strings start empty rather than
 * null, so a getter returns null only after a setter was given null.
 */
package com.cyrevel.wisdom.structure.user.bean;

/**
 * A student of a class.
 */
public class StudentInfoBean {

    private long userId;
    private String userName = "";
    private String logoUrl = "";

    public StudentInfoBean() {
    }

    /**
     * Leaves logoUrl at its empty default, and a null userName is kept as given.
     */
    public StudentInfoBean(long userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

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
}
