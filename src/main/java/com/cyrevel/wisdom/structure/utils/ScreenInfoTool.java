package com.cyrevel.wisdom.structure.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels. init keeps the application context; the getters read the current
 * metrics of the context they are given, so a rotation is seen.
 */
public class ScreenInfoTool {
    private static ScreenInfoTool instance;
    private Context context;

    private ScreenInfoTool() {
    }

    public static synchronized ScreenInfoTool getInstance() {
        if (instance == null) {
            instance = new ScreenInfoTool();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    private DisplayMetrics getMetrics(Context context) {
        Context source = context != null ? context : this.context;
        return source.getResources().getDisplayMetrics();
    }

    public int getScreenWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    public int getScreenHeight(Context context) {
        return getMetrics(context).heightPixels;
    }
}
