package com.lornevik.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short messages on screen. initToast keeps the application context, so show(String) works from
 * anywhere afterwards; calls off the main thread are posted to it.
 */
public class ToastUtils {
    private static Context appContext;
    private static Handler mainHandler;

    public static void initToast(Context context) {
        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void show(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        if (appContext != null) {
            show(appContext.getString(resId));
        }
    }

    /**
     * Up to two seconds shows a short toast, longer a long one.
     */
    public static void show(String msg, long duration) {
        showToast(msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg) {
        if (appContext == null && context != null) {
            initToast(context);
        }
        show(msg);
    }

    public static void showText(String msg) {
        show(msg);
    }

    private static void showToast(final String msg, final int length) {
        if (appContext == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, length).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, length).show();
                }
            });
        }
    }
}
