package com.cyrevel.wisdom.structure.user.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * An original work of a user (text, image, audio, video, or a recorded book when modeType is
 * "recordBook"). toString gives the work as JSON, so a list of works prints as a JSON array.
 */
public class MyZuoPinBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private long bookId;
    private String bookName = "";
    private String bookIcon = "";
    private String title = "";
    private String content = "";
    private String modeType = "";
    private int score;
    private String createDate = "";
    private String createTime = "";

    public MyZuoPinBean() {
    }

    public MyZuoPinBean(long bookId, String bookIcon) {
        this.bookId = bookId;
        this.bookIcon = bookIcon;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookIcon() {
        return bookIcon;
    }

    public void setBookIcon(String bookIcon) {
        this.bookIcon = bookIcon;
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

    public String getModeType() {
        return modeType;
    }

    public void setModeType(String modeType) {
        this.modeType = modeType;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The recorded book this work stands for, kept only while the list shows it.
     */
    private transient Object object;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * The content to show: the text itself, or the url of the image, audio or video.
     */
    public String getContentTrans() {
        return content;
    }

    /**
     * The title as it is shared.
     */
    public String getTitleNoForm() {
        return title;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
