/*
 * Turns upload status broadcasts into calls on the application's UpLoadFileManager. onReceive
 * drops intents without extras or without a file path key. dealDownLoadFile then dispatches on the
 * intent action to the matching start, failure, success or progress method.
 */
package com.cyrevel.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.application.WisDomApplication;

/**
 * 接收上传状态广播，转发给上传管理器
 */
public class UpLoadFileStateBroadcast extends BroadcastReceiver {
    private final String TAG = "UpLoadFileStateBroadcast";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.v(TAG, "onReceive");
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        String action = intent.getAction();
        if (!bundle.containsKey("com.cyrevel.upload.filePath")) {
            return;
        }
        LogUtil.v(TAG, "onReceive:" + action);
        dealDownLoadFile(action, bundle);
    }

    /**
     * 处理上传文件状态
     *
     * @param action
     * @param bundle
     */
    private void dealDownLoadFile(String action, Bundle bundle) {
        String filePath = "";
        if (bundle.containsKey("com.cyrevel.upload.filePath")) {
            filePath = bundle.getString("com.cyrevel.upload.filePath");
        }

        // A present but empty path is dropped as well, so every forwarded event names a file.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (action.equals("com.cyrevel.upload.start")) {
            WisDomApplication.getInstance().getUpLoadFileManager().setUpLoadFileStart(filePath);
        } else if (action.equals("com.cyrevel.upload.error")) {
            WisDomApplication.getInstance().getUpLoadFileManager().setUpLoadFileFailure(filePath);
        } else if (action.equals("com.cyrevel.upload.finish")) {
            String webUrl = "";
            if (bundle.containsKey("com.cyrevel.upload.webUrl")) {
                webUrl = bundle.getString("com.cyrevel.upload.webUrl");
            }
            // A finish broadcast without a non-empty webUrl is reported as a failure, not a
            // success.
            if (TextUtils.isEmpty(webUrl)) {
                WisDomApplication.getInstance().getUpLoadFileManager().setUpLoadFileFailure(filePath);
            } else {
                WisDomApplication.getInstance().getUpLoadFileManager().setUpLoadFileScuess(webUrl, filePath);
            }
        }

        // Progress is checked outside the chain above and needs both size extras. Any action
        // matching none of these four is ignored.
        if (action.equals("com.cyrevel.upload.uploading")) {
            if (bundle != null && bundle.containsKey("com.cyrevel.upload.fileSize") && bundle.containsKey("com.cyrevel.upload.current.fileSize")) {
                // Both sizes are read as longs and passed on as the total first, then the uploaded
                // amount.
                long totalSize = bundle.getLong("com.cyrevel.upload.fileSize");
                long uploadedSize = bundle.getLong("com.cyrevel.upload.current.fileSize");
                WisDomApplication.getInstance().getUpLoadFileManager().setUpLoadFileUpLoading(filePath,totalSize,uploadedSize);
            }
        }
    }
}
