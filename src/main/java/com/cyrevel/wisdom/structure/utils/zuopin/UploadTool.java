/*
 * Adapts QiNiuManger's four upload callbacks into a smaller two-method listener for the sharing
 * code. Progress fractions become whole percentages, and both success and failure arrive through
 * onUpload.
 */
package com.cyrevel.wisdom.structure.utils.zuopin;

import com.cyrevel.wisdom.structure.qiniu.QiNiuManger;

public class UploadTool {

    private static final String TAG = "uploadTool";

    public void uploadFile3(String textImgPath, final UploadListener uploadListener) {
        QiNiuManger.getInstance().uploadFile(textImgPath, new QiNiuManger.UploadListener() {
            @Override
            public void onUploadStart(String filePath) {

            }

            @Override
            public void onUploading(double percent) {
                if (uploadListener != null) {
                    // percent is scaled by 100 and truncated; for example, 0.456 becomes 45.
                    uploadListener.onUploading((int) (percent * 100));
                }
            }

            @Override
            public void onUploadSuccess(String filePath, String fileKey, String fileUrl) {
                if (uploadListener != null) {
                    // The second argument is the local file path; fileKey is not passed on.
                    uploadListener.onUpload(true, filePath, fileUrl);
                }
            }

            @Override
            public void onUploadError(String filePath, String errorInfo) {
                if (uploadListener != null) {
                    // A failure passes null for both the key and the URL.
                    uploadListener.onUpload(false, null, null);
                }
            }
        });
    }

    public interface UploadListener {
        void onUpload(boolean successful, String imgKey, String imgUrl);

        void onUploading(int percent);
    }
}
