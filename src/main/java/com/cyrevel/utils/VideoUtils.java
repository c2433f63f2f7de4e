/*
 * Extracts a frame from a video with MediaMetadataRetriever, can scale that frame down to a
 * thumbnail, can write it to a file, and reads a video's duration. createVideoThumbnailFile builds
 * on createVideoThumbnail and passes the bitmap to ImageUtils.saveBitmap. Each method creates its
 * own retriever and releases it in a finally block, ignoring any error from release.
 */
package com.cyrevel.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

import com.lornevik.utils.ImageUtils;

import java.io.File;
import java.util.HashMap;

public class VideoUtils {

    private static final String TAG = "videoUtils";

    /**
     * 创建缩略图 bitmap
     *
     * @param url the uri of video file
     */
    public static Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // kind is fixed here, so whether scaling happens below depends only on getting a bitmap
        // and on width and height both being positive.
        int kind = MediaStore.Video.Thumbnails.MICRO_KIND;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // From API 14 the overload that takes a header map is used, with an empty map so
                // no extra request headers are sent.
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            // Any failure while opening the source or reading the frame is swallowed, so the
            // method returns null instead of throwing.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
        } catch (RuntimeException ex) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }
        if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null && width > 0 && height > 0) {
            // extractThumbnail centre-crops to exactly width x height, and OPTIONS_RECYCLE_INPUT
            // recycles the full-size frame, so only the returned bitmap stays usable.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * 创建 缩略图图片
     *
     * @param url 视频地址
     * @return 缩略图文件File
     */
    public static File createVideoThumbnailFile(String saveFilePath, String url, int width, int height) {
        File file = null;
        // A null bitmap means no frame could be read, and the method then returns null without
        // writing anything.
        Bitmap bitmap = createVideoThumbnail(url, width, height);
        if (bitmap != null) {
            ImageUtils.saveBitmap(saveFilePath, bitmap);
            file = new File(saveFilePath);
        }
        return file;
    }

    /**
     * 视频时长，毫秒。读不出时抛出 RuntimeException
     */
    public static int getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // extractMetadata returns a string of milliseconds; if it is null or not a number,
            // parseInt throws, and the finally block still releases the retriever.
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }
}
