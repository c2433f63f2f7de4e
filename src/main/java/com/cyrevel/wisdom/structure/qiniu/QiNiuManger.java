/*
 * Uploads local files through a single, lazily created Qiniu UploadManager. An upload first asks
 * the server for an access token and a domain, then stores the file under a generated key, and
 * reports start, progress, success or error to a listener. Four maps track this:
 * pendingListenerHash holds paths still waiting for a token, and the path-to-key and key-based
 * maps hold paths that are uploading. A repeated uploadFile call for a path already in flight only
 * replaces its listener and reports progress; it does not start a second upload. When an upload
 * completes, its entries are removed so the path can be uploaded again.
 */
package com.cyrevel.wisdom.structure.qiniu;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.config.ServerAddress;
import com.cyrevel.wisdom.structure.http.BaseCallback;
import com.cyrevel.wisdom.structure.http.RetrofitRequest;
import com.cyrevel.wisdom.structure.http.RetrofitService;
import com.cyrevel.wisdom.structure.http.response.BaseResponse;
import com.cyrevel.wisdom.structure.user.UserModelManger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

public class QiNiuManger {

    private final static String TAG = "qiniuManger";
    private UploadManager uploadManager;//上传管理器
    /**
     * Key to the bean holding the path and the last reported percent.
     */
    private HashMap<String, UploadBean> uploadBeanHash;
    /**
     * Local path to key, for uploads in progress.
     */
    private HashMap<String, String> uploadBeanKeyHash;
    /**
     * Key to the listener that currently receives callbacks.
     */
    private HashMap<String, UploadListener> uploadListenerHash;
    /**
     * Local path to listener, for requests that still wait for a token.
     */
    private HashMap<String, UploadListener> pendingListenerHash;

    private static QiNiuManger qiNiuManger;

    public interface UploadListener {
        void onUploadStart(String filePath);

        void onUploadError(String filePath, String errorMessage);

        void onUploadSuccess(String filePath, String key, String netUrl);

        void onUploading(double percent);
    }

    private QiNiuManger() {
    }

    /**
     * init runs only when the instance is first created, so the manager and the maps are set up
     * once.
     */
    public static QiNiuManger getInstance() {
        if (qiNiuManger == null) {
            qiNiuManger = new QiNiuManger();
            qiNiuManger.init();
        }
        return qiNiuManger;
    }

    private void init() {
        Configuration configuration = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 连接超时，单位秒
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时，单位秒
                .zone(FixedZone.zone0)        // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .urlConverter(ServerAddress::rewrite) // 上传地址跟随服务器地址设置
                .build();
        uploadManager = new UploadManager(configuration);
        uploadBeanHash = new HashMap<>();
        uploadBeanKeyHash = new HashMap<>();
        uploadListenerHash = new HashMap<>();
        pendingListenerHash = new HashMap<>();
    }

    /**
     * Has three cases. If the path is already uploading, the new listener replaces the old one and
     * is told the last known percent at once. If the path is waiting for a token, it replaces the
     * pending listener and is told 0. Otherwise a token request is started.
     */
    public void uploadFile(final String filePath, final UploadListener uploadListener) {
        File file = new File(filePath);
        if (!file.exists()) {
            uploadListener.onUploadError(filePath, "\u6ca1\u6709\u627e\u5230\u6587\u4ef6");
            return;
        }
        if (uploadBeanKeyHash.containsKey(filePath)) {
            String key = uploadBeanKeyHash.get(filePath);
            UploadBean uploadBean = uploadBeanHash.get(key);
            if (uploadListener != null) {
                uploadListenerHash.put(key, uploadListener);
                uploadListener.onUploading(uploadBean.getPercent());
            }
        } else if (pendingListenerHash.containsKey(filePath)) {
            if (uploadListener != null) {
                pendingListenerHash.put(filePath, uploadListener);
                uploadListener.onUploading(0);
            }
        } else {
            requestToken(filePath, uploadListener);
        }
    }

    private void requestToken(final String filePath, final UploadListener uploadListener) {
        RetrofitService retrofitService = RetrofitRequest.getInstance().getQiNiuRetrofit();
        String userId = UserModelManger.getInstance().getUserId();
        uploadListener.onUploadStart(filePath);
        // Registering here lets repeated calls for the same path find this request while the token
        // is pending.
        pendingListenerHash.put(filePath, uploadListener);
        retrofitService.getQiNiuAccessToken(userId, userId)
                .enqueue(new BaseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        String accessToken = response.getAccessToken();
                        String domainUrl = response.getDomainUrl();
                        // Uses the listener registered last, which a repeated call may have
                        // replaced, and falls back to the original one. Removing the pending entry
                        // ends the waiting stage for this path.
                        UploadListener current = pendingListenerHash.remove(filePath);
                        uploadFile(filePath, accessToken, domainUrl, current != null ? current : uploadListener);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        UploadListener current = pendingListenerHash.remove(filePath);
                        if (current == null) {
                            current = uploadListener;
                        }
                        if (current != null) {
                            current.onUploadError(filePath, "\u4e0a\u4f20\u5931\u8d25\u4e86");
                        }
                    }
                });
    }

    /**
     * Checks for the file again because it may have been removed while the token was pending. The
     * key and all three maps are registered before put, so progress and completion callbacks can
     * find them.
     */
    private void uploadFile(final String filePath, String accessToken, final String domainUrl, final UploadListener listener) {
        File file = new File(filePath);
        if (!file.exists()) {
            listener.onUploadError(filePath, "\u672a\u627e\u5230\u6587\u4ef6");
            return;
        }
        String key = QiNiuManger.getQiNiuKey(filePath);

        UploadBean uploadBean = new UploadBean();
        uploadBean.setFilePath(filePath);
        uploadBean.setKey(key);
        uploadBeanKeyHash.put(filePath, key);
        uploadListenerHash.put(key, listener);
        uploadBeanHash.put(key, uploadBean);
        uploadManager.put(file, key, accessToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                UploadListener uploadListener = uploadListenerHash.get(key);
                if (uploadListener != null) {
                    // Any status other than 200 is reported as an error with the SDK's error text.
                    // On success, the public URL is the server's domain followed by the key.
                    if (info.statusCode == 200) {
                        uploadListener.onUploadSuccess(filePath, key, domainUrl + key);
                    } else {
                        uploadListener.onUploadError(filePath, info.error);
                    }
                }
                // The bean's stored path is used to remove the path-to-key entry, then both key
                // maps are cleared. This runs whether the upload succeeded or failed.
                UploadBean keyUploadBean = uploadBeanHash.get(key);
                if (keyUploadBean != null) {
                    String fullFilePath = keyUploadBean.getFilePath();
                    uploadBeanKeyHash.remove(fullFilePath);
                }
                uploadBeanHash.remove(key);
                uploadListenerHash.remove(key);
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // Stores the percent so that a listener attached later by uploadFile can be given
                // the current progress at once.
                UploadBean progressUploadBean = uploadBeanHash.get(key);
                if (progressUploadBean != null) {
                    progressUploadBean.setPercent(percent);
                }
                UploadListener uploadListener = uploadListenerHash.get(key);
                if (uploadListener != null) {
                    uploadListener.onUploading(percent);
                }
            }
        }, null));
    }


    public static String getQiNiuKey(String filePath) {
        return getQiNiuUpLoadFileName(filePath);
    }

    /**
     * Builds the key as user id, underscore, 8 random characters, underscore, timestamp, a dot and
     * the suffix. For example, "/sd/a.JPG" becomes "<id>_<8 chars>_<time>.jpg".
     */
    public static String getQiNiuUpLoadFileName(String path) {
        String suffix = getFileSuffix(path);
        String user_id = WisDomApplication.getInstance().getUserModule().getUserId();
        return user_id + "_" + getStringRandom(8) + "_" + new SimpleDateFormat("yyyyMMddHHmmsss").format(new Date()) + "." + suffix;
    }

    /**
     * Each position is a letter or a digit, chosen with even odds. A letter is 'A' (65) or 'a'
     * (97) plus 0–25, so it is an upper-case or lower-case ASCII letter. A length of 0 gives an
     * empty string.
     */
    public static String getStringRandom(int length) {
        String val = "";
        Random random = new Random();

        //参数length，表示生成几位随机数
        for (int i = 0; i < length; i++) {
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            //输出字母还是数字
            if ("char".equalsIgnoreCase(charOrNum)) {
                //输出是大写字母还是小写字母
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char) (random.nextInt(26) + temp);
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    /**
     * 获取文件类型.
     *
     * @param fileName 文件名或路径
     * @return 文件类型
     */
    public static String getFileSuffix(String fileName) {
        int index = fileName.lastIndexOf('.');
        if (index == -1) {
            return "*/*";
        }
        return fileName.substring(index + 1, fileName.length()).toLowerCase();
    }

    /**
     * Upload state for one key: the local path used for cleanup and the last percent reported by
     * the progress handler.
     */
    public class UploadBean {
        private String filePath;
        private String key;
        private double percent;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public double getPercent() {
            return percent;
        }

        public void setPercent(double percent) {
            this.percent = percent;
        }
    }
}
