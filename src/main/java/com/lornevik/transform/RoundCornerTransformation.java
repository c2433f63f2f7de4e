/*
 * Glide bitmap transformation that cuts the largest centred area of the given height-to-width
 * ratio out of the source. It draws that area with rounded corners, into a pooled bitmap when one
 * of that size is available.
 */
package com.lornevik.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops the centre of the image to the given height-to-width ratio and rounds its four corners.
 */
public class RoundCornerTransformation extends BitmapTransformation {

    private final float ratio;
    private final int radius;

    public RoundCornerTransformation(Context context, float ratio, int radius) {
        super(context);
        this.ratio = ratio;
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int srcWidth = toTransform.getWidth();
        int srcHeight = toTransform.getHeight();
        int width = srcWidth;
        // The width is kept and the height derived; for example, a 400x300 source with ratio 0.5
        // gives 400x200. If that would be taller than the source, the height is kept instead, so
        // ratio 1 gives 300x300.
        int height = Math.round(srcWidth * ratio);
        // A ratio of 0 or less keeps the whole source size.
        if (ratio <= 0 || height > srcHeight) {
            height = srcHeight;
            width = ratio > 0 ? Math.round(srcHeight / ratio) : srcWidth;
        }
        width = Math.max(1, width);
        height = Math.max(1, height);
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // A pooled bitmap may hold old pixels, so it is cleared to transparent; the corners
        // outside the rounded rectangle stay that way.
        result.eraseColor(0);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the source so its centre lies at the result's centre; for example, going from
        // 400x300 to 300x300 moves it 50 px left.
        matrix.setTranslate(-(srcWidth - width) / 2f, -(srcHeight - height) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The cache key includes the ratio and radius, so different settings are cached apart.
        return getClass().getName() + ratio + "_" + radius;
    }
}
