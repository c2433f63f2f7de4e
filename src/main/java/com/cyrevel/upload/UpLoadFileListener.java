package com.cyrevel.upload;

/**
 * Upload status callbacks keyed by local file path. UpLoadFileManager delivers each one to every
 * registered listener.
 */
public interface UpLoadFileListener {
    /**
     * 上传开始
     *
     * @param filePath
     */
    void onUpLoadStart(String filePath);

    /**
     * 上传执行中
     *
     * @param total
     * @param uploaded
     */
    void onUpLoadLoading(String filePath, long total, long uploaded);

    /**
     * 上传成功
     * 返回文件在服务器的路径
     *
     * @param serviceFilePath
     */
    void onUpLoadSuccess(String filePath, String serviceFilePath);

    /**
     * 上传失败
     */
    void onUpLoadFailure(String filePath);
}
