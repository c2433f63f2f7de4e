package com.lornevik.retrofit.download;

/**
 * Hears a download (DownloadControl.setDownloadListener) on the download's thread:
 * onDownloading(finished, total, current) in bytes, state changes and error codes as LoadControl
 * names them.
 */
public interface OnDownloadListener {
    void onChange(int state);

    void onError(int code);

    void onDownloading(boolean finished, long total, long current);
}
