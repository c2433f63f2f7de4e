package com.lornevik.widget.flipView;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Decodes page images for the flip views, sampled down to a maximum size.
 */
public class FlipViewUtils {

    /**
     * The image at path, decoded with a power-of-two sample size so it is not much larger than
     * maxWidth x maxHeight; null when the file can't be read.
     */
    public static Bitmap getBitmap(String path, int maxWidth, int maxHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (maxWidth > 0 && maxHeight > 0
                && (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * A bitmap of exactly maxWidth x maxHeight with the image fitted in its centre; blank while
     * the file can't be read (for example while it is still being downloaded).
     */
    public static Bitmap getBitmapWithFull(String path, int maxWidth, int maxHeight) {
        int width = Math.max(1, maxWidth);
        int height = Math.max(1, maxHeight);
        Bitmap full = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Bitmap source = getBitmap(path, maxWidth, maxHeight);
        if (source != null) {
            float scale = Math.min(width / (float) source.getWidth(), height / (float) source.getHeight());
            float w = source.getWidth() * scale;
            float h = source.getHeight() * scale;
            RectF dst = new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
            new Canvas(full).drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()), dst,
                    new Paint(Paint.FILTER_BITMAP_FLAG));
            source.recycle();
        }
        return full;
    }
}
