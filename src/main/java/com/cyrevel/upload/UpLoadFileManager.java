/*
 * Fronts the upload service and its listeners. upLoadFile and pasueAllUpLoadJob send command
 * intents to UploadService. The set* methods fan upload events out to every non-null
 * UpLoadFileListener held by WisDomApplication, and UpLoadFileStateBroadcast calls them as status
 * broadcasts arrive.
 */
package com.cyrevel.upload;

import android.app.Activity;
import android.content.Intent;

import com.cyrevel.wisdom.application.WisDomApplication;

public class UpLoadFileManager {

    public UpLoadFileManager() {

    }


    /**
     * 上传文件
     *
     * @param filePath
     */
    public void upLoadFile(Activity activity, String filePath, String fileType, String webFileDir) {
        // The bean goes as a Parcelable extra under the data key, alongside the add action.
        UpLoadFileBean data = new UpLoadFileBean(filePath, fileType, webFileDir);
        Intent intent = new Intent(WisDomApplication.getInstance(), UploadService.class);
        intent.setAction("com.cyrevel.upload.add");
        intent.putExtra("com.cyrevel.upload.data", data);
        activity.startService(intent);
    }

    /**
     * 暂停所有上传任务
     *
     * @param activity
     */
    public void pasueAllUpLoadJob(Activity activity) {
        Intent intent = new Intent(WisDomApplication.getInstance(), UploadService.class);
        intent.setAction("com.cyrevel.upload.add.pauseAll");
        activity.startService(intent);
    }

    public void setUpLoadFileStart(String filePath) {
        // Listeners are called in the list's iteration order on the caller's thread, and null
        // entries are skipped.
        for (UpLoadFileListener listener : WisDomApplication.getInstance().getUpLoadFileListeners()) {
            if (listener != null) {
                listener.onUpLoadStart(filePath);
            }
        }
    }

    public void setUpLoadFileFailure(String filePath) {
        for (UpLoadFileListener listener : WisDomApplication.getInstance().getUpLoadFileListeners()) {
            if (listener != null) {
                listener.onUpLoadFailure(filePath);
            }
        }
    }

    /**
     * Parameters arrive as (webUrl, filePath), but listeners receive (filePath, webUrl), matching
     * the interface order.
     */
    public void setUpLoadFileScuess(String webUrl, String filePath) {
        for (UpLoadFileListener listener : WisDomApplication.getInstance().getUpLoadFileListeners()) {
            if (listener != null) {
                listener.onUpLoadSuccess(filePath, webUrl);
            }
        }
    }

    public void setUpLoadFileUpLoading(String filePath, long total, long uploaded) {
        for (UpLoadFileListener listener : WisDomApplication.getInstance().getUpLoadFileListeners()) {
            if (listener != null) {
                listener.onUpLoadLoading(filePath, total, uploaded);
            }
        }
    }
}
