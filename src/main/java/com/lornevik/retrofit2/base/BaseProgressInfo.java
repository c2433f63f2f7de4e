/*
 * Mutable holder for one transfer's addresses, local path, state and byte counts. The control
 * writes the state and lengths from its worker thread, and listeners read them there; extraInfo
 * and extraInfo2 are left to the caller.
 */
package com.lornevik.retrofit2.base;

import com.lornevik.load.listener.LoadProgressInfo;

/**
 * A transfer: the address (url, resolved against baseUrl when relative), the local file, its state
 * and progress in bytes, and two free fields the caller may use (extraInfo, extraInfo2).
 */
public class BaseProgressInfo implements LoadProgressInfo {
    private String baseUrl;
    private String url;
    /**
     * Where a download is written; for an upload, the file that is sent.
     */
    private String savePath;
    /**
     * One of the state constants BaseControl uses; it is 0 until a control sets it.
     */
    private int state;
    /**
     * For a download, taken from the response length, and -1 when that is unknown; for an upload,
     * the request body's length.
     */
    private long totalLen;
    private long currentLen;
    private String extraInfo;
    private String extraInfo2;

    public BaseProgressInfo() {
    }

    public BaseProgressInfo(String baseUrl, String savePath, String url) {
        this.baseUrl = baseUrl;
        this.savePath = savePath;
        this.url = url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    @Override
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public long getTotalLen() {
        return totalLen;
    }

    public void setTotalLen(long totalLen) {
        this.totalLen = totalLen;
    }

    @Override
    public long getCurrentLen() {
        return currentLen;
    }

    public void setCurrentLen(long currentLen) {
        this.currentLen = currentLen;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo2() {
        return extraInfo2;
    }

    public void setExtraInfo2(String extraInfo2) {
        this.extraInfo2 = extraInfo2;
    }
}
