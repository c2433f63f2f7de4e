/*
 * Carries one reply on a circle post as string fields that start empty, plus two paging numbers
 * that start at -1. Both sides of the reply are identified by string ids, and no method here
 * checks or links them.
 */
package com.cyrevel.wisdom.bean;

/**
 * A reply to a circle post; receiver* name the user who is answered.
 */
public class HuiBenCirclePostReplayBean {

    private String id = "";
    /**
     * sendId and userId are separate fields; nothing here keeps them in step with each other or
     * with receiverId.
     */
    private String sendId = "";
    private String userId = "";
    private String userName = "";
    private String userSex = "";
    private String logoUrl = "";
    /**
     * Empty when unset; the bean does not require a receiver.
     */
    private String receiverId = "";
    private String receiverName = "";
    private String content = "";
    /**
     * The reply time stays the text it was given; no parsing or formatting happens here.
     */
    private String replyTime = "";
    /**
     * Both paging fields start at -1 instead of Java's default 0, so a reply that was never given
     * a page can be told apart from one set to 0.
     */
    private int pageSize = -1;
    private int pageNumber = -1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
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

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
