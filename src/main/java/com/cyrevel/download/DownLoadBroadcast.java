/*
 * Receives download status broadcasts and forwards each one to ApplicationDownLoadManager
 * according to its action string. A broadcast is used only when it carries both the URL and the
 * parcelled bean; progress broadcasts must also carry the total size, downloaded size and speed as
 * longs. Actions it does not recognise are ignored.
 */
package com.cyrevel.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrevel.utils.LogUtil;

public class DownLoadBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        // A missing bundle or a missing key stops processing before the action is read.
        if (bundle == null || !(bundle.containsKey("com.cyrevel.download.url")
                && bundle.containsKey("com.cyrevel.download.filebean"))) {
            return;
        }
        dealDownLoadFile(action, bundle);
    }

    private void dealDownLoadFile(String action, Bundle bundle) {
        DownLoadFileBean downloadFileBean = null;
        String downLoadURL = "";
        if (bundle.containsKey("com.cyrevel.download.filebean")) {
            downloadFileBean = bundle.getParcelable("com.cyrevel.download.filebean");
        }
        if (bundle.containsKey("com.cyrevel.download.url")) {
            downLoadURL = bundle.getString("com.cyrevel.download.url");
        }
        // An empty URL string counts as missing, so such a broadcast never creates a map entry
        // keyed by "".
        if (downloadFileBean == null || TextUtils.isEmpty(downLoadURL)) {
            return;
        }
        /*开始下载*/
        if (action.equals("com.cyrevel.download.action.start")) {
            LogUtil.v("download", downLoadURL + "下载开始");
            // getInstance() only returns the field, so this relies on init() having been called
            // earlier in the process.
            ApplicationDownLoadManager.getInstance().setDownLoadFileStart(downloadFileBean, downLoadURL);
        } else if (action.equals("com.cyrevel.download.action.scuess")) {
            /*下载成功*/
            LogUtil.v("download", downLoadURL + "下载成功");
            ApplicationDownLoadManager.getInstance().setDownLoadFileScuess(downloadFileBean, downLoadURL);
        } else if (action.equals("com.cyrevel.download.action.loading")) {
            /*下载进度*/
            if (bundle == null
                    || !(bundle.containsKey("com.cyrevel.download.filesize") && bundle.containsKey("com.cyrevel.download.filecurrentsize") && bundle.containsKey("com.cyrevel.download.filespeed"))) {
                return;
            }
            long fileSize = bundle.getLong("com.cyrevel.download.filesize");
            long number = bundle.getLong("com.cyrevel.download.filecurrentsize");
            long speed = bundle.getLong("com.cyrevel.download.filespeed");
            // The percent is for the log only: 512 of 2048 bytes gives 0.25 × 100 = 25. Because
            // the division is in float, a zero fileSize does not throw.
            LogUtil.v("download", downLoadURL + "下载中" + (int) (number / (1.0f * fileSize) * 100) + "%");
            ApplicationDownLoadManager.getInstance().setDownLoadFileLoading(downloadFileBean, downLoadURL, fileSize, number, speed);
        } else if (action.equals("com.cyrevel.download.action.error")) {
            /*下载失败*/
            LogUtil.v("download", downLoadURL + "下载失败");
            ApplicationDownLoadManager.getInstance().setDownLoadFileError(downloadFileBean, downLoadURL);
        } else if (action.equals("com.cyrevel.download.action.pause")) {
            /*下载暂停*/
            LogUtil.v("download", downLoadURL + "下载暂停");
            ApplicationDownLoadManager.getInstance().setDownLoadFilePause(downloadFileBean, downLoadURL);
        } else if (action.equals("com.cyrevel.download.action.add")) {
            /*新增下载*/
            LogUtil.v("download", downLoadURL + "新增下载");
            // "add" only records the bean; the manager sets no state and notifies no listener for
            // it.
            ApplicationDownLoadManager.getInstance().addDownLoadFile(downloadFileBean, downLoadURL);
        }
    }

}
