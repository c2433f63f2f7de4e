/*
 * Holds one row of a book's dubbing ranking: the record id, two int flags, a score and the
 * dubber's name, avatar and text.
 */
package com.cyrevel.wisdom.structure.dub.bean;

/**
 * A dubbing in the ranking of a book; objectId is the record.
 */
public class DubRankBean {

    /**
     * A long that defaults to 0 when unset, so a 0 here means no record id was given.
     */
    private long objectId;
    /**
     * isAcross and isVip are plain ints with no range checked here; like score they default to 0.
     */
    private int isAcross;
    private int isVip;
    private int score;
    private String userName = "";
    private String logoUrl = "";
    /**
     * The three text fields start as "", so an unset one reads as an empty string and not as null.
     */
    private String content = "";

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public int getIsAcross() {
        return isAcross;
    }

    public void setIsAcross(int isAcross) {
        this.isAcross = isAcross;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
