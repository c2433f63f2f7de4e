package com.cyrevel.wisdom.structure.picturebook.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lornevik.retrofit2.download.DownloadInfo;

/**
 * A download of a file from baseUrl + url into savePath, kept in the database. state 5 is a
 * finished download; unZipState tells how far its zip is unpacked. The download's own fields
 * (baseUrl, url, savePath, state, totalLen, currentLen) are DownloadInfo's and are stored as
 * columns under their field names.
 */
@Table(name = "DownloadInfoBean")
public class DownloadInfoBean extends DownloadInfo {

    @Column(column = "id")
    private int id;
    @Column(column = "unZipState")
    private int unZipState;

    public DownloadInfoBean() {
    }

    public DownloadInfoBean(String baseUrl, String savePath, String url) {
        super(baseUrl, savePath, url);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUnZipState() {
        return unZipState;
    }

    public void setUnZipState(int unZipState) {
        this.unZipState = unZipState;
    }
}
