/*
 * Builds a path over the whole bitmap with a radius for each corner and fills it with a shader of
 * the source, so the area cut off at rounded corners stays transparent. The output keeps the
 * source size; outWidth and outHeight are not used. getId includes the radius and the corner list,
 * so instances set up differently get different cache ids.
 */
package com.lornevik.glideTransformatin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.Arrays;

/**
 * Rounds the chosen corners of the image with the given radius and leaves the others square.
 * Corners are numbered clockwise: 1 top left, 2 top right, 3 bottom right, 4 bottom left.
 */
public class BitmapCircleAutoTransformation extends BitmapTransformation {

    private final int radius;
    private final int[] corners;

    public BitmapCircleAutoTransformation(Context context, int radius, int[] corners) {
        super(context);
        this.radius = radius;
        // The array is copied, so later changes to the caller's array cannot change drawing or
        // getId; null means no corner is rounded and the output is a plain copy.
        this.corners = corners == null ? new int[0] : corners.clone();
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // A bitmap from the pool may still hold old pixels; clearing it to transparent keeps the
        // cut-off corners empty.
        result.eraseColor(0);
        float[] radii = new float[8];
        for (int corner : corners) {
            if (corner >= 1 && corner <= 4) {
                // The radii array holds x,y pairs in the order top left, top right, bottom right,
                // bottom left; corner 3 sets indices 4 and 5. Values outside 1..4 are skipped, and
                // duplicates set the same pair again.
                radii[(corner - 1) * 2] = radius;
                radii[(corner - 1) * 2 + 1] = radius;
            }
        }
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName() + radius + Arrays.toString(corners);
    }
}
