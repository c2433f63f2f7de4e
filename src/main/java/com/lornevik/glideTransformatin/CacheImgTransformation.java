/*
 * Acts as a Glide transformation only to see the decoded bitmap. Each constructor sets one of the
 * two listeners, and transform calls whichever is set before returning the bitmap unchanged.
 */
package com.lornevik.glideTransformatin;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Leaves the image as it is and hands the loaded bitmap to a listener, so the caller can keep a
 * copy of it (for example write it to a file).
 */
public class CacheImgTransformation extends BitmapTransformation {

    private OnGetBitmapListener onGetBitmapListener;
    private OnGetBitmapWithSavePathListener onGetBitmapWithSavePathListener;
    /**
     * Set only by the second constructor; it is passed to that listener as given and is also part
     * of getId.
     */
    private String savePath;

    public CacheImgTransformation(Context context, OnGetBitmapListener onGetBitmapListener) {
        super(context);
        this.onGetBitmapListener = onGetBitmapListener;
    }

    public CacheImgTransformation(Context context, String savePath, OnGetBitmapWithSavePathListener listener) {
        super(context);
        this.savePath = savePath;
        this.onGetBitmapWithSavePathListener = listener;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (onGetBitmapListener != null) {
            onGetBitmapListener.onGetBitmap(toTransform);
        }
        if (onGetBitmapWithSavePathListener != null) {
            onGetBitmapWithSavePathListener.onGetBitmap(savePath, toTransform);
        }
        // The same instance is returned, so a listener receives the bitmap Glide keeps using, not
        // a copy.
        return toTransform;
    }

    @Override
    public String getId() {
        // Ids differ by save path; all instances made with the first constructor share one id.
        return getClass().getName() + (savePath == null ? "" : savePath);
    }

    public interface OnGetBitmapListener {
        void onGetBitmap(Bitmap bitmap);
    }

    public interface OnGetBitmapWithSavePathListener {
        void onGetBitmap(String path, Bitmap bitmap);
    }
}
