package com.lornevik.utils;

import java.io.File;

/**
 * Deletes files and folder trees and reports to a listener: onDeleting for each file removed,
 * then onComplete, or onError with the first path that could not be removed.
 */
public class FileDeleter {
    private OnDeleteListener onDeleteListener;

    public interface OnDeleteListener {
        void onComplete();

        void onError(String msg);

        void onDeleting(String msg);
    }

    public FileDeleter(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * deleteRoot false empties the given folders and keeps them; true removes them too. async true
     * runs on a new thread, false on the caller's. Missing or null files are skipped.
     */
    public void delete(final boolean deleteRoot, boolean async, final File... files) {
        Runnable job = new Runnable() {
            @Override
            public void run() {
                String failed = null;
                for (File file : files) {
                    if (file == null || !file.exists()) {
                        continue;
                    }
                    String result = deleteTree(file, deleteRoot);
                    if (failed == null) {
                        failed = result;
                    }
                }
                if (onDeleteListener == null) {
                    return;
                }
                if (failed == null) {
                    onDeleteListener.onComplete();
                } else {
                    onDeleteListener.onError("删除失败: " + failed);
                }
            }
        };
        if (async) {
            new Thread(job).start();
        } else {
            job.run();
        }
    }

    /**
     * The first path that could not be deleted, or null.
     */
    private String deleteTree(File file, boolean deleteSelf) {
        String failed = null;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                String result = deleteTree(child, true);
                if (failed == null) {
                    failed = result;
                }
            }
        }
        if (deleteSelf) {
            if (file.delete()) {
                if (onDeleteListener != null) {
                    onDeleteListener.onDeleting(file.getAbsolutePath());
                }
            } else if (failed == null) {
                failed = file.getAbsolutePath();
            }
        }
        return failed;
    }
}
