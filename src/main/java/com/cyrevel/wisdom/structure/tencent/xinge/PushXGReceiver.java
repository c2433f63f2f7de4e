/*
 * Receives the XG push SDK's callbacks for shown and clicked notifications, register and
 * unregister results, tag set and delete results, and pass-through text messages, and turns each
 * event into a log line. The register, unregister, tag and text handlers build a message, log it,
 * and then hand it to show. No state is kept between callbacks, and each one stands alone.
 */
package com.cyrevel.wisdom.structure.tencent.xinge;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.cyrevel.utils.LogUtil;

public class PushXGReceiver extends XGPushBaseReceiver {
    private static final String TAG = "xgPushReceiverr";

    /**
     * Takes the text each handler has just logged. Its body is empty, so the text goes nowhere
     * further.
     */
    private void show(Context context, String text) {
    }

    // 通知展示
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        // A null context or result is logged and the callback stops there.
        if (context == null || notifiShowedRlt == null) {
            LogUtil.i(TAG, "onNotifactionShowedResult: null ");
            return;
        }
        LogUtil.i(TAG, "XGPushShowedResult: " + notifiShowedRlt.toString());
    }

    @Override
    public void onUnregisterResult(Context context, int i) {
        if (context == null) {
            LogUtil.i(TAG, "onUnregisterResult:" + "null ");
            return;
        }
        String text = "";
        // XGPushBaseReceiver.SUCCESS is the SDK's success code. Any other code is appended to the
        // failure text, so a code of 3 ends the message with "3".
        if (i == XGPushBaseReceiver.SUCCESS) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + i;
        }
        LogUtil.w(TAG, text);
        show(context, text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            LogUtil.i(TAG, "onSetTagResult:" + "null ");
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            // The tag name is wrapped in double quotes, so an empty or null name still shows up as
            // quotes in the log.
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(TAG, text);
        show(context, text);

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            LogUtil.i(TAG, "onDeleteTagResult: " + "null");
            return;

        }
        String text = "";
        // Same pattern as onSetTagResult: the SDK success constant picks the success text, and
        // anything else carries the error code.
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(TAG, text);
        show(context, text);
    }

    // 通知点击回调 actionType=2为该消息被清除，actionType=0为该消息被点击
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            LogUtil.i(TAG, "onNotifactionClickedResult: " + "null");
            return;
        }
        String text = "";
        // The action type is compared with the SDK's clicked and deleted constants. Any other
        // value leaves text empty, and only the prefix is logged.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }
        LogUtil.i(TAG, "onNotifactionClickedResult: " + text);
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerMessage) {
        if (context == null || registerMessage == null) {
            LogUtil.i(TAG, "onRegisterResult: " + "null");
            return;
        }
        String text = "";
        // The token is read only on success. Both branches start with registerMessage's toString.
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            String token = registerMessage.getToken();
            text = registerMessage + "+\n注册成功: " + token;
        } else {
            text = registerMessage + "注册失败，错误码：" + errorCode;
        }
        Log.d(TAG, text);
        show(context, text);
    }

    // 消息透传
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // This is the only handler with no null check, so message.toString() runs on whatever the
        // SDK passes.
        String text = "收到消息:" + message.toString();
        Log.d(TAG, text);
        show(context, text);
    }
}
