package com.lornevik.retrofit2.download;

import com.lornevik.retrofit2.base.BaseProgressInfo;

/**
 * A file to fetch from url (relative ones against baseUrl) into savePath.
 */
public class DownloadInfo extends BaseProgressInfo {

    public DownloadInfo() {
    }

    public DownloadInfo(String baseUrl, String savePath, String url) {
        super(baseUrl, savePath, url);
    }
}
