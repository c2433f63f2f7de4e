package com.tencent.android.tpush;

/**
 * Stand-in for XG push's XGPushNotifactionCallback: lets the app show incoming notifications itself.
 */
public interface XGPushNotifactionCallback {
    void handleNotify(XGNotifaction notification);
}
