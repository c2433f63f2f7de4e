package com.lornevik.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers over the platform's Bitmap API: saving, scaled decoding, view snapshots, tiling
 * and text rendering.
 */
public class ImageUtils {

    /**
     * Saves as PNG when the path ends with ".png", otherwise as JPEG, at full quality.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap) {
        boolean png = path != null && path.toLowerCase().endsWith(".png");
        return saveBitmap(path, bitmap, png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100);
    }

    /**
     * jpeg true saves JPEG, false PNG, at full quality.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap, boolean jpeg) {
        return saveBitmap(path, bitmap, jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * Writes the bitmap to path, creating the folder; false when there is nothing to write or the
     * write fails.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        if (path == null || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Decodes an image file no larger than maxWidth x maxHeight. exact false keeps the aspect
     * ratio inside those bounds; exact true stretches to exactly that size.
     */
    public static Bitmap decodeFromFile(File file, int maxWidth, int maxHeight, boolean exact) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + file);
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + file);
        }
        int width;
        int height;
        if (exact) {
            width = maxWidth;
            height = maxHeight;
        } else {
            float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
            width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        }
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        bitmap.recycle();
        return scaled;
    }

    /**
     * Draws the view into a bitmap of its own size.
     */
    public static Bitmap getBitmapFromView(View view) {
        return getBitmapFromView(view, view.getWidth(), view.getHeight());
    }

    /**
     * Draws the view into a width x height bitmap, scaled from the view's laid-out size.
     */
    public static Bitmap getBitmapFromView(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            canvas.scale((float) width / view.getWidth(), (float) height / view.getHeight());
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Tiles src one after another, with gap pixels between tiles, until length is filled:
     * orientation 1 along the width, any other value along the height.
     */
    public static Bitmap repeat(int orientation, int length, Bitmap src, int gap) {
        boolean horizontal = orientation == 1;
        int step = (horizontal ? src.getWidth() : src.getHeight()) + gap;
        int width = horizontal ? Math.max(1, length) : src.getWidth();
        int height = horizontal ? src.getHeight() : Math.max(1, length);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int offset = 0; offset < length && step > 0; offset += step) {
            if (horizontal) {
                canvas.drawBitmap(src, offset, 0, null);
            } else {
                canvas.drawBitmap(src, 0, offset, null);
            }
        }
        return bitmap;
    }

    /**
     * Renders text as black lines on white, wrapped to width with padding on every side and
     * lineSpacing extra pixels between lines. A null typeface uses the default one.
     */
    public static Bitmap txtToImg(String text, int textSize, int padding, int lineSpacing, Typeface typeface, int width) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        int textWidth = Math.max(1, width - padding * 2);
        StaticLayout layout = new StaticLayout(text == null ? "" : text, paint, textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1f, lineSpacing, false);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), layout.getHeight() + padding * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.translate(padding, padding);
        layout.draw(canvas);
        return bitmap;
    }
}
