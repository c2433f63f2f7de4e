/*
 * Holds the app's single UploadManager, whose createControl gives each UploadInfo its own
 * UploadControl.
 */
package com.lornevik.retrofit2.upload;

import com.lornevik.load.base.BaseLoadManager;

/**
 * The app's file uploads, one per key.
 */
public class UploadManager extends BaseLoadManager<UploadInfo, UploadControl> {
    private static final UploadManager INSTANCE = new UploadManager();

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected UploadControl createControl(UploadInfo info) {
        return new UploadControl(info);
    }
}
