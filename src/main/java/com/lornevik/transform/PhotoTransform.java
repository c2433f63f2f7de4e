package com.lornevik.transform;

import android.content.Context;

import com.lornevik.glideTransformatin.BitmapCircleTransformation;

/**
 * A user photo, cropped to a circle like the other avatars.
 */
public class PhotoTransform extends BitmapCircleTransformation {

    public PhotoTransform(Context context) {
        super(context);
    }
}
