/*
 * compress starts one worker thread that runs compressOne over the list in order and posts each
 * outcome through mainHandler. A progress call comes first, then either onCompressFail with the
 * copies made so far (stopping at the first failure) or, after the last image, onCompressSuccess
 * with all copies. compressOne reads only the bounds first, decodes with a power-of-two sample
 * size, uses a Matrix for the remaining scale and the EXIF rotation, then re-encodes JPEG from
 * quality 90 down in steps of 10 until it fits. With a null listener every callback is skipped.
 */
package com.lornevik.imageselect.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import com.lornevik.imageselect.config.CompressConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩
 * Writes a JPEG copy of each image into the cache folder, scaled down to the config's largest
 * width and height, turned upright by its EXIF orientation, and re-encoded at lower quality until
 * it fits the size limit. Runs on a worker thread; the listener is called on the main thread.
 */
public class ImageCompressor {
    /**
     * Values of type passed to onCompressProgress.
     */
    public static final int PROGRESS_SUCCESS = 1;
    public static final int PROGRESS_FAIL = -1;

    private final String cachePath;
    private final CompressConfig config;
    private final OnCompressListener listener;
    /**
     * Every callback is posted through this handler, so it runs on the main thread in posting
     * order.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnCompressListener {
        void onCompressSuccess(ArrayList<String> copyFilePaths);

        /**
         * copyFilePaths holds the copies made before the failure.
         */
        void onCompressFail(String message, ArrayList<String> copyFilePaths);

        /**
         * tag is the index of the image just handled, type PROGRESS_SUCCESS or PROGRESS_FAIL.
         */
        void onCompressProgress(Integer tag, int type);
    }

    private ImageCompressor(String cachePath, CompressConfig config, OnCompressListener listener) {
        this.cachePath = cachePath;
        // A null config falls back to the defaults: 1280 by 1280 with no size limit.
        this.config = config == null ? new CompressConfig() : config;
        this.listener = listener;
    }

    public static ImageCompressor newInstance(String cachePath, CompressConfig config, OnCompressListener listener) {
        return new ImageCompressor(cachePath, config, listener);
    }

    public void compress(final List<String> filePaths) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The same list goes to onCompressFail as well, where it holds only the copies
                // made before the failing image.
                final ArrayList<String> copies = new ArrayList<>();
                if (filePaths == null || filePaths.isEmpty()) {
                    postFail("没有要压缩的图片", copies);
                    return;
                }
                File dir = new File(cachePath);
                if (!dir.exists() && !dir.mkdirs()) {
                    postFail("无法创建压缩目录", copies);
                    return;
                }
                for (int i = 0; i < filePaths.size(); i++) {
                    String copy = compressOne(filePaths.get(i), dir, i);
                    // Progress is posted before the failure, so the listener sees PROGRESS_FAIL
                    // for index i and then onCompressFail; the images after i are not tried.
                    postProgress(i, copy != null ? PROGRESS_SUCCESS : PROGRESS_FAIL);
                    if (copy == null) {
                        postFail("图片压缩失败: " + filePaths.get(i), copies);
                        return;
                    }
                    copies.add(copy);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCompressSuccess(copies);
                        }
                    }
                });
            }
        }, "ImageCompressor").start();
    }

    /**
     * Compresses one image synchronously and returns the copy's path, or null when it cannot be
     * decoded or written.
     */
    public String compressOne(String path, File dir, int index) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the size into bounds without allocating pixels; a width or
        // height of 0 or less means the file could not be decoded.
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int rotation = readRotation(path);
        // For a 90 or 270 degree EXIF rotation the sides are swapped, so the limits apply to the
        // upright image.
        boolean turned = rotation == 90 || rotation == 270;
        int width = turned ? bounds.outHeight : bounds.outWidth;
        int height = turned ? bounds.outWidth : bounds.outHeight;
        int maxWidth = config.getMaxWidth() > 0 ? config.getMaxWidth() : width;
        int maxHeight = config.getMaxHeight() > 0 ? config.getMaxHeight() : height;
        // The factor is capped at 1, so images are never enlarged, and a limit of 0 or less leaves
        // that side free. For an upright 4000x3000 image with limits of 1280: min(1, min(0.32,
        // 0.4267)) = 0.32.
        float scale = Math.min(1f, Math.min(maxWidth / (float) width, maxHeight / (float) height));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving would still stay at or above the target
        // size. For 4000x3000 at 0.32: 2000 >= 1280 and 1500 >= 960 give 2, then 1000 < 1280
        // stops, so the decoder works at about 2000x1500.
        while (width / (options.inSampleSize * 2) >= width * scale && height / (options.inSampleSize * 2) >= height * scale) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        int decodedWidth = turned ? bitmap.getHeight() : bitmap.getWidth();
        // The sampled decode is still larger than the target, so this factor shrinks it the rest
        // of the way; in the example 1280 / 2000 = 0.64.
        float rest = width * scale / decodedWidth;
        if (rest < 1f) {
            matrix.postScale(rest, rest);
        }
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The source is recycled only when createBitmap returned a different bitmap, so the
            // one still in use is never recycled.
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The multiplication is done as a long; maxSize 0 gives 0, which skips the loop below.
        long maxBytes = config.getMaxSize() * 1024L;
        // Tries qualities 90, 80, ..., 30, so at most six re-encodes. If the data is still over
        // the limit at 30, it is written anyway.
        while (maxBytes > 0 && out.size() > maxBytes && quality > 30) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        // The index keeps file names apart within a batch when several images finish in the same
        // millisecond.
        File target = new File(dir, "compress_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(target)) {
            out.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written copy is removed, so a failed image leaves no file behind.
            target.delete();
            return null;
        }
        return target.getAbsolutePath();
    }

    /**
     * Turns the EXIF orientation into degrees; flipped or transposed orientations, a missing tag
     * and a read error all give 0.
     */
    private static int readRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private void postProgress(final int index, final int type) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCompressProgress(index, type);
                }
            }
        });
    }

    private void postFail(final String message, final ArrayList<String> copies) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCompressFail(message, copies);
                }
            }
        });
    }
}
