package com.cyrevel.wisdom.structure.manger.zip;

import com.cyrevel.utils.ZipManager;

/**
 * 解压任务
 * One unzip job, kept by UnZipManger under its id (the zip's path): unzip() extracts the zip
 * into the folder given as pathUrl through ZipManager, on a worker thread. The result goes to
 * the callback set last, so a screen opened again while the job runs can take it over. Call
 * unzip on a thread with a Looper (the main thread); the callback runs there.
 */
public class ZipControl implements ZipManager.ZipCallBack {
    private final String zipPath;
    private final String unZipPath;
    private ZipManager.ZipCallBack callBack;
    private boolean unzipping;

    public ZipControl(String id, String pathUrl) {
        this.zipPath = id;
        this.unZipPath = pathUrl;
    }

    public void setCallBack(ZipManager.ZipCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Starts the job; a call while it is running starts nothing.
     */
    public synchronized void unzip() {
        if (unzipping) {
            return;
        }
        unzipping = true;
        new ZipManager(this).unZip(zipPath, unZipPath, ZipManager.passwd);
    }

    @Override
    public void zipScuess(String zipFilePath) {
        synchronized (this) {
            unzipping = false;
        }
        if (callBack != null) {
            callBack.zipScuess(zipFilePath);
        }
    }

    @Override
    public void zipFailed(String zipFilePath) {
        synchronized (this) {
            unzipping = false;
        }
        if (callBack != null) {
            callBack.zipFailed(zipFilePath);
        }
    }
}
