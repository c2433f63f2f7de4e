/*
 * Starts or resumes an upload keyed by a tag through the shared UploadManager. If the tag already
 * has a control, that control is reused, so calling again with the same tag does not add a second
 * upload.
 */
package com.cyrevel.wisdom.structure.utils;

import com.lornevik.retrofit2.base.IBaseControl;
import com.lornevik.retrofit2.base.OnProgressListener;
import com.lornevik.retrofit2.upload.UploadControl;
import com.lornevik.retrofit2.upload.UploadInfo;
import com.lornevik.retrofit2.upload.UploadManager;

public class UploadUtils {

    public static void upload(String tag, String filePath, String fileName, OnProgressListener loadListener) {
        UploadManager uploadManager = UploadManager.getInstance();
        IBaseControl control = uploadManager.get(tag);
        UploadControl uploadControl;
        if (control == null) {
            uploadControl = (UploadControl) uploadManager.add(new UploadInfo("https://api.example/reader/", tag, filePath, fileName), tag);
        } else {
            uploadControl = (UploadControl) control;
        }
        // The listener is set on every call, including when the control is reused, and it is set
        // before start.
        uploadControl.setLoadListener(loadListener);
        uploadControl.start();
    }

}
