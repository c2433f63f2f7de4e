package com.cyrevel.utils;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Ready-made dialogs.
 */
public class DialogUtils {

    /**
     * Shows and returns an indeterminate "uploading" dialog that the back key cannot close.
     */
    public static MaterialDialog getUploadDialog(Activity activity) {
        return new MaterialDialog.Builder(activity)
                .content("正在上传...")
                .progress(true, 0)
                .cancelable(false)
                .show();
    }
}
