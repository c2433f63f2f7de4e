/*
 * Carries one picture book comment with the author's details flattened onto the bean, unlike
 * NewPictureBookCommentBean.ListBean, which nests them in UserInfoBean.
 */
package com.cyrevel.wisdom.bean;

/**
 * A comment on a picture book as the comment list shows it; pageNumber and pageSize are the
 * page it came on.
 */
public class PictureBookCommentBean {

    /**
     * Kept as a long, so ids beyond the int range survive, for example 3000000000.
     */
    private long id;
    private String userId = "";
    private String userName = "";
    private String userSex = "";
    private String logoUrl = "";
    /**
     * An int flag defaulting to 0; no helper turns it into a boolean here, so callers must agree
     * on which value means VIP.
     */
    private int isVip;
    private String content = "";
    /**
     * A float defaulting to 0, so an unset score and a score of 0 read the same.
     */
    private float score;
    private String createTime = "";
    /**
     * Both default to 0 rather than -1, so a comment never assigned a page reads as page 0.
     */
    private int pageNumber;
    private int pageSize;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
