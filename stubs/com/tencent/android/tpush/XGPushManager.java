package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for XG push's XGPushManager, with no push service behind it: (un)registering fails at
 * once through the callback's onFail, no notification ever arrives, and no activity is ever opened
 * from one.
 */
public class XGPushManager {

    private static final int ERROR_NOT_AVAILABLE = -1;
    private static final String NOT_AVAILABLE = "XG push is not available";

    private static XGPushNotifactionCallback notifactionCallback;

    private XGPushManager() {
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onFail(null, ERROR_NOT_AVAILABLE, NOT_AVAILABLE);
        }
    }

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        registerPush(context, callback);
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onFail(null, ERROR_NOT_AVAILABLE, NOT_AVAILABLE);
        }
    }

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }

    /** The notification click that opened this activity: never one here, so null. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return null;
    }
}
