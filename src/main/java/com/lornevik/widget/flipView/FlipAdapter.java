/*
 * Supplies a page count and a bitmap for each page position.
 */
package com.lornevik.widget.flipView;

import android.graphics.Bitmap;

/**
 * 获取总数  BITMAP
 */
public interface FlipAdapter {
    int getCount();

    Bitmap getBitmap(int position);
}
