package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for XG push's XGPushConfig (settings of the push service, which this build doesn't
 * have).
 */
public class XGPushConfig {

    private static boolean debug;

    private XGPushConfig() {
    }

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }
}
