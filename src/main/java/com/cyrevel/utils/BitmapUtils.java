package com.cyrevel.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * Reads the pixel size of a drawable without decoding its pixels.
 */
public class BitmapUtils {

    /**
     * The drawable's own size in pixels, not scaled for the screen density.
     */
    public static BitmapSize getBitmapConfig(Context context, int drawableId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        BitmapFactory.decodeResource(context.getResources(), drawableId, options);
        return new BitmapSize(options.outWidth, options.outHeight);
    }

    public static class BitmapSize {
        private int width;
        private int height;

        public BitmapSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
