package com.lornevik.retrofit2.upload;

import com.lornevik.retrofit2.base.BaseProgressInfo;

/**
 * A file (filePath, sent as fileName) to post to url (relative ones against baseUrl).
 */
public class UploadInfo extends BaseProgressInfo {
    private String fileName;

    public UploadInfo(String baseUrl, String url, String filePath, String fileName) {
        super(baseUrl, filePath, url);
        this.fileName = fileName;
    }

    public String getFilePath() {
        return getSavePath();
    }

    public String getFileName() {
        return fileName;
    }
}
