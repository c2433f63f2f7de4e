package com.cyrevel.utils;

import android.util.Log;

/**
 * Log output that can be switched off: nothing is written while isDebug is false. WelcomeActivity
 * sets isDebug from the saved "canLog" preference.
 */
public class LogUtil {
    public static boolean isDebug = true;
    private static final String TAG = "wisdom";

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }
}
