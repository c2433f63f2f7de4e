/*
 * Chains single-file uploads through QiNiuManger. upload(index) starts one file, and only that
 * file's onUploadSuccess callback calls upload(index + 1), so files go strictly one after another.
 * Each URL is appended to urlList before the next file starts, so the URLs stay in the same order
 * as the paths. When the index passes the last path, a copy of the URLs goes to
 * onUploadAllSuccess; start, progress and error events are passed on with the path list and the
 * index.
 */
package com.cyrevel.wisdom.structure.qiniu;

import java.util.ArrayList;
import java.util.List;

/**
 * 多文件上传
 * Uploads the files one after another through QiNiuManger (a token from the server, then the
 * file to Qiniu). The first error ends the run; when all are up, onUploadAllSuccess gets their
 * URLs in the order of the files.
 */
public class QiNiuMangerMul {
    private final List<String> pathList;
    /**
     * Shared by every step of the chain and emptied by uploadFiles.
     */
    private final List<String> urlList = new ArrayList<>();
    private OnUploadMulFileListener onUploadMulFileListener;

    public interface OnUploadMulFileListener {
        void onUploadStart(List<String> all, int index);

        void onUploading(List<String> all, int index, double progress);

        void onUploadSuccess(List<String> all, int index, String filePath, String url);

        void onUploadError(List<String> all, int index, String error);

        void onUploadAllSuccess(List<String> imgUrlList);
    }

    public QiNiuMangerMul(List<String> pathList) {
        // The paths are copied; null becomes an empty list, for which uploadFiles reports
        // onUploadAllSuccess at once with no URLs.
        this.pathList = pathList == null ? new ArrayList<String>() : new ArrayList<>(pathList);
    }

    public void setOnUploadMulFileListener(OnUploadMulFileListener onUploadMulFileListener) {
        this.onUploadMulFileListener = onUploadMulFileListener;
    }

    public void uploadFiles() {
        // Emptied so URLs from an earlier run are not returned again.
        urlList.clear();
        upload(0);
    }

    private void upload(final int index) {
        if (index >= pathList.size()) {
            if (onUploadMulFileListener != null) {
                // A copy, so the list the listener holds does not change when a later run clears
                // urlList.
                onUploadMulFileListener.onUploadAllSuccess(new ArrayList<>(urlList));
            }
            return;
        }
        QiNiuManger.getInstance().uploadFile(pathList.get(index), new QiNiuManger.UploadListener() {
            @Override
            public void onUploadStart(String filePath) {
                if (onUploadMulFileListener != null) {
                    onUploadMulFileListener.onUploadStart(pathList, index);
                }
            }

            @Override
            public void onUploadError(String filePath, String errorMessage) {
                if (onUploadMulFileListener != null) {
                    // No next upload is started here, so the remaining files are not sent.
                    onUploadMulFileListener.onUploadError(pathList, index, errorMessage);
                }
            }

            @Override
            public void onUploadSuccess(String filePath, String key, String netUrl) {
                urlList.add(netUrl);
                if (onUploadMulFileListener != null) {
                    onUploadMulFileListener.onUploadSuccess(pathList, index, filePath, netUrl);
                }
                // The next file starts only from this callback.
                upload(index + 1);
            }

            @Override
            public void onUploading(double percent) {
                if (onUploadMulFileListener != null) {
                    onUploadMulFileListener.onUploading(pathList, index, percent);
                }
            }
        });
    }
}
