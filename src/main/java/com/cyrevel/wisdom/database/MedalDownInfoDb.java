/*
 * Persists one download record in the MedalDownInfoDb table: a zip URL, an info URL, a time
 * string, a tag and two boolean flags. Each field maps to a column of the same name and has a
 * plain getter and setter.
 */
package com.cyrevel.wisdom.database;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 勋章相关下载信息
 */
@Table(name = "MedalDownInfoDb")
public class MedalDownInfoDb {

    /**
     * The only tag value defined here; an unset tag reads 0, so a record matches this value only
     * after setTag is called with it.
     */
    public static final int TAG_DOWN_MEDAL_INFO = 1;

    @Column(column = "id")
    private long id;

    @Column(column = "zipUrl")
    private String zipUrl;

    @Column(column = "infoUrl")
    private String infoUrl;

    @Column(column = "lastTime")
    private String lastTime = "2016-01-01 01:01:01";

    @Column(column = "hasDownload")
    private boolean hasDownload;

    @Column(column = "unzip")
    private boolean unzip;

    @Column(column = "tag")
    private int tag;

    public boolean isUnzip() {
        return unzip;
    }

    public void setUnzip(boolean unzip) {
        this.unzip = unzip;
    }

    public boolean isHasDownload() {
        return hasDownload;
    }

    public void setHasDownload(boolean hasDownload) {
        this.hasDownload = hasDownload;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
