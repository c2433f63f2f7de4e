package com.lornevik.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Large background images, loaded through Glide so they are scaled to the view and not decoded
 * at full size on the main thread.
 */
public class BGImgUtils {

    public static void setBg(Context context, int resId, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(resId).into(imageView);
    }
}
