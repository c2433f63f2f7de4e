package com.lornevik.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

/**
 * Plays a GIF resource in an image view with Glide.
 */
public class GlideGifUtils {

    /**
     * loopCount 0 plays the GIF as often as the file says (for ours: endlessly); a positive count
     * plays it that many times and stops on the last frame. listener may be null.
     */
    public static void setGif(Context context, ImageView imageView, int gifRes, int placeholderRes,
                              RequestListener<Integer, GlideDrawable> listener, int loopCount) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context)
                .load(gifRes)
                .placeholder(placeholderRes)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(listener)
                .into(new GlideDrawableImageViewTarget(imageView, loopCount));
    }
}
