/*
 * Receives notification broadcasts and passes push-notification clicks to PushTool; every other
 * broadcast is ignored.
 */
package com.cyrevel.wisdom.structure.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.structure.utils.PushTool;

/**
 * 通知栏删除,点击,自定义
 */

public class NotificationHandleReceiver extends BroadcastReceiver {
    private final String TAG = "NotifyClickReceiver";
    //标签
    public static final String STR_TAG = "broadcast_tag";
    //数据
    public static final String STR_DATA = "data";
    //广播 点击
    public static final String ACTION_CLICK = "com.cyrevel.broadcast.notification.click";
    //广播 删除
    public static final String ACTION_DELETE = "com.cyrevel.broadcast.notification.delete";
    //标签 推送
    public static final int TAG_PUSH = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or an empty action falls through with nothing done.
        if (intent != null) {
            LogUtil.i(TAG, "onReceive: " + intent.getAction());
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                // Only the click action has a case, so delete broadcasts are logged and then
                // dropped.
                switch (action) {
                    case ACTION_CLICK:
                        //点击
                        int tag = intent.getIntExtra(STR_TAG, 0);
                        // A missing tag reads as 0, so only click intents tagged TAG_PUSH reach
                        // the push handler, which receives the whole intent with its extras.
                        if (tag == TAG_PUSH) {
                            PushTool.handlePush(context, intent);
                        }
                        break;
                }
            }
        }
    }

}
