package com.cyrevel.download;

/**
 * 文件下载监听器
 */
public interface DownLoadFileListener {
    //开始下载
    void onDownLoadStart(String downLoadUrl);

    //下载成功
    void onDownLoadSuccess(String downloadUrl);

    //下载失败
    void onDownLoadFailure(String downloadUrl, String error);

    //下载进度
    void onDownLoadLoading(String downloadUrl, long fileSize, long number, long speed);

    //下载暂停
    void onDownLoadPause(String downloadUrl);
}
