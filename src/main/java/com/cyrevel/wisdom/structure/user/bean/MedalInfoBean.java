/*
 * Holds the details of one medal, with gained and not-yet-gained variants of its text, audio and
 * image side by side. Only audioUrl, imageUrl and medalCode have setters. Every other field keeps
 * its empty-string or zero default unless it is filled some other way.
 */
package com.cyrevel.wisdom.structure.user.bean;

import java.io.Serializable;

/**
 * 个人中心 勋章详情
 */

public class MedalInfoBean implements Serializable {
    private long id;
    private String medalName = "";
    private String seriesName = "";
    private String medalCode = "";
    private int sortNumber;
    private String content = "";
    /**
     * Counterpart of audioUrl for the not-gained state, just as unContent pairs with content and
     * unImageUrl with imageUrl.
     */
    private String unAudioUrl = "";
    private String audioUrl = "";
    /**
     * Kept as plain text; no date parsing happens in this class.
     */
    private String createTime = "";
    private String series = "";
    private String unContent = "";
    //勋章已经获得图片
    private String imageUrl = "";
    private String userType = "";
    //勋章未获得图片
    private String unImageUrl = "";

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMedalCode(String medalCode) {
        this.medalCode = medalCode;
    }

    public String getMedalName() {
        return medalName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getMedalCode() {
        return medalCode;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public String getContent() {
        return content;
    }

    public String getUnAudioUrl() {
        return unAudioUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSeries() {
        return series;
    }

    public String getUnContent() {
        return unContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getId() {
        return id;
    }

    public String getUserType() {
        return userType;
    }

    public String getUnImageUrl() {
        return unImageUrl;
    }
}
