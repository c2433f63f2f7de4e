package core.lib.base.manager.upload;

import com.cyrevel.wisdom.structure.qiniu.QiNiuManger;

/**
 * Uploads one local file to the file store (through QiNiuManger) and reports progress and the
 * result to an UploadListener.
 */
public class UploadManager {
    private static final UploadManager UPLOAD_MANAGER = new UploadManager();

    public interface UploadListener {
        /**
         * @param filePath the local file
         * @param key      the file's key in the store
         * @param fileUrl  where the file can now be fetched
         */
        void onUploadSuccess(String filePath, String key, String fileUrl);

        /**
         * 0 to 1; exactly 1.0 once the file is sent.
         */
        void onUploading(double progress);

        void onUploadFailed(String filePath, String message);
    }

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        return UPLOAD_MANAGER;
    }

    public void upload(String filePath, final UploadListener listener) {
        QiNiuManger.getInstance().uploadFile(filePath, new QiNiuManger.UploadListener() {
            @Override
            public void onUploadStart(String path) {
            }

            @Override
            public void onUploadError(String path, String errorMessage) {
                listener.onUploadFailed(path, errorMessage);
            }

            @Override
            public void onUploadSuccess(String path, String key, String netUrl) {
                listener.onUploadSuccess(path, key, netUrl);
            }

            @Override
            public void onUploading(double percent) {
                listener.onUploading(percent);
            }
        });
    }
}
