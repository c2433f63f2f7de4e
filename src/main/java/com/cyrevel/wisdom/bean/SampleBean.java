/*
 * Holds one work as an int id plus four strings that start empty. modeType is plain text, and no
 * enum or check limits its values.
 */
package com.cyrevel.wisdom.bean;

/**
 * An original work (text, picture, audio or video) in the sample reel; modeType tells which.
 */
public class SampleBean {

    /**
     * Defaults to 0 when unset.
     */
    private int id;
    private String title = "";
    private String content = "";
    /**
     * createTime is stored as given text, so ordering by date needs callers to parse it.
     */
    private String createTime = "";
    private String modeType = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModeType() {
        return modeType;
    }

    public void setModeType(String modeType) {
        this.modeType = modeType;
    }
}
