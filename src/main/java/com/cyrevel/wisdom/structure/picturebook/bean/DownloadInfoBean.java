package com.cyrevel.wisdom.structure.picturebook.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A download of a file from baseUrl + url into savePath, kept in the database. state 5 is a
 * finished download; unZipState tells how far its zip is unpacked.
 */
@Table(name = "DownloadInfoBean")
public class DownloadInfoBean {

    @Column(column = "id")
    private int id;
    @Column(column = "baseUrl")
    private String baseUrl;
    @Column(column = "url")
    private String url;
    @Column(column = "savePath")
    private String savePath;
    @Column(column = "state")
    private int state;
    @Column(column = "unZipState")
    private int unZipState;
    @Column(column = "totalLen")
    private long totalLen;
    @Column(column = "currentLen")
    private long currentLen;

    public DownloadInfoBean() {
    }

    public DownloadInfoBean(String baseUrl, String savePath, String url) {
        this.baseUrl = baseUrl;
        this.savePath = savePath;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUnZipState() {
        return unZipState;
    }

    public void setUnZipState(int unZipState) {
        this.unZipState = unZipState;
    }

    public long getTotalLen() {
        return totalLen;
    }

    public void setTotalLen(long totalLen) {
        this.totalLen = totalLen;
    }

    public long getCurrentLen() {
        return currentLen;
    }

    public void setCurrentLen(long currentLen) {
        this.currentLen = currentLen;
    }
}
