package com.lornevik.utils;

import com.cyrevel.utils.FileUtils;

import java.io.File;

/**
 * Adds up the size of files and folder trees on a worker thread and reports the total in bytes
 * and as text such as "12.35MB".
 */
public class FileSizeCalculator {
    private OnCalculateListener onCalculateListener;

    public interface OnCalculateListener {
        void onResult(long size, String formatSize);

        void onError(String msg);
    }

    public FileSizeCalculator(OnCalculateListener onCalculateListener) {
        this.onCalculateListener = onCalculateListener;
    }

    /**
     * Missing or null files count as 0. The listener is called on the worker thread.
     */
    public void calculate(final File... files) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long total = 0;
                    for (File file : files) {
                        total += sizeOf(file);
                    }
                    if (onCalculateListener != null) {
                        onCalculateListener.onResult(total, FileUtils.convertStorage(total));
                    }
                } catch (RuntimeException e) {
                    if (onCalculateListener != null) {
                        onCalculateListener.onError(String.valueOf(e.getMessage()));
                    }
                }
            }
        }).start();
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
