/*
 * Runs the whole compression on one new thread per compress() call and hands each outcome to the
 * main thread through a Handler. Images are processed in list order; each one's path (the
 * compressed copy, or the source on failure) goes into a result list, and a message with its index
 * is posted. Because the Handler runs posts in order, every onCompress call arrives before
 * onCompressSuccess, which gets one path per input, in input order.
 */
package com.cyrevel.wisdom.structure.qiniu;

import android.os.Handler;
import android.os.Looper;

import com.lornevik.imageselect.compress.ImageCompressor;
import com.lornevik.imageselect.config.CompressConfig;
import com.cyrevel.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传前压缩图片
 * Compresses the images one after another on a worker thread (at most 1280 px a side and
 * 500 KB, into the image cache) before they are uploaded. An image that cannot be compressed is
 * reported and its original is uploaded instead. The listener is called on the main thread.
 */
public class CompressTool {
    private final List<String> imgList;
    private OnCompressListener onCompressListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnCompressListener {
        void onCompress(int currentIndex, boolean isSuccess, String path, String errorMsg);

        void onCompressSuccess(List<String> compressedImgList);
    }

    public CompressTool(List<String> imgList) {
        // The paths are copied, so later changes to the caller's list do not affect a running
        // compression. Null becomes an empty list, which leads straight to onCompressSuccess with
        // no paths.
        this.imgList = imgList == null ? new ArrayList<String>() : new ArrayList<>(imgList);
    }

    public void setOnCompressListener(OnCompressListener onCompressListener) {
        this.onCompressListener = onCompressListener;
    }

    public void compress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CompressConfig config = new CompressConfig();
                config.setMaxWidth(1280);
                config.setMaxHeight(1280);
                config.setMaxSize(500);
                // The image cache directory serves both as the compressor's path and as the output
                // directory.
                String cachePath = FileUtils.getSDCache(FileUtils.TYPE_IMAGE);
                ImageCompressor compressor = ImageCompressor.newInstance(cachePath, config, null);
                File dir = new File(cachePath);
                final List<String> result = new ArrayList<>();
                for (int i = 0; i < imgList.size(); i++) {
                    String source = imgList.get(i);
                    String copy = compressor.compressOne(source, dir, i);
                    // A null result from compressOne counts as a failure.
                    final boolean success = copy != null;
                    final String path = success ? copy : source;
                    // Final copies, so the posted runnable sees this iteration's values.
                    final int index = i;
                    result.add(path);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (onCompressListener != null) {
                                // The listener is read when the message runs on the main thread,
                                // not when it was posted.
                                onCompressListener.onCompress(index, success, path, success ? null : "图片压缩失败");
                            }
                        }
                    });
                }
                // Posted after all per-image messages, so it runs last; result is not changed
                // after this post.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onCompressListener != null) {
                            onCompressListener.onCompressSuccess(result);
                        }
                    }
                });
            }
        }, "CompressTool").start();
    }
}
