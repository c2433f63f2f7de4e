package com.cyrevel.ui.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen size and density of the default display.
 */
public class ScreenUtils {

    /**
     * Width and height in pixels. With useDeviceSize the full size of the display is returned,
     * system bars included; otherwise the size that is left for the app.
     */
    public static int[] getScreenSize(Context context, boolean useDeviceSize) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            metrics = context.getResources().getDisplayMetrics();
        } else {
            Display display = windowManager.getDefaultDisplay();
            if (useDeviceSize) {
                display.getRealMetrics(metrics);
            } else {
                display.getMetrics(metrics);
            }
        }
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context, false)[0];
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
