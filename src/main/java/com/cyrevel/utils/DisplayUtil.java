package com.cyrevel.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

/**
 * dp/sp to pixel conversion with the device's display metrics, and a view's place on screen.
 */
public class DisplayUtil {

    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(float spValue) {
        float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * The view's bounds in screen coordinates. An unlaid view gives an empty rect at its position.
     */
    public static Rect getViewLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
