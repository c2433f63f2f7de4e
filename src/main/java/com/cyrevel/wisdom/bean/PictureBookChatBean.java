/*
 * Carries one talk on a picture book, with the speaker's id, name and logo stored flat on the bean
 * rather than in a nested user object.
 */
package com.cyrevel.wisdom.bean;

/**
 * A talk about a picture book; pageNumber and pageSize are the page it came on.
 */
public class PictureBookChatBean {

    /**
     * A long id, like PictureBookCommentBean, while the paged ListBean uses an int.
     */
    private long id;
    private String userId = "";
    private String userName = "";
    private String logoUrl = "";
    private String content = "";
    private String audioUrl = "";
    /**
     * Audio length is kept as a string, so any arithmetic on it needs parsing first.
     */
    private String audioTime = "";
    /**
     * createTime stays as text; no date parsing happens in the bean.
     */
    private String createTime = "";
    /**
     * Both paging fields default to 0 here, unlike HuiBenCirclePostReplayBean, which starts them
     * at -1, so here 0 cannot be told apart from unset.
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

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(String audioTime) {
        this.audioTime = audioTime;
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
