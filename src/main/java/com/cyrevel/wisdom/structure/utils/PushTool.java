/*
 * Handles a notification click delivered as an Intent whose "data" extra carries an
 * XGNotification, and routes it to an activity, a web page or the home screen. handlePush builds a
 * summary string of the notification's fields and drops the call if it equals the last handled
 * one, held in the static lastMsg, so a repeated delivery is acted on once. Action type 3 and
 * unknown types start the activity named in the notification. Type 2 goes through handleURL, which
 * parses the custom content as JSON into a PushBean and, unless its push type is "app", opens the
 * home screen or calls openActivity.
 */
package com.cyrevel.wisdom.structure.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zenvetix.activity.HomeActivity;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.read.LunBoWebActivity;
import com.cyrevel.wisdom.structure.bookList.activity.BookListActivity;
import com.cyrevel.wisdom.structure.dialog.PushActiveDialogActivity;
import com.cyrevel.wisdom.structure.tencent.xinge.XGNotification;
import com.cyrevel.wisdom.structure.tencent.xinge.bean.PushBean;
import com.cyrevel.wisdom.structure.user.UserModelManger;

public class PushTool {
    private final static String TAG = "xgPushTool";

    public static void handlePush(Context context, Intent intent) {
        XGNotification serializableExtra = (XGNotification) intent.getSerializableExtra("data");
        String time = intent.getStringExtra("time");
        // Without a "data" extra nothing happens; the "time" extra is only ever logged.
        if (serializableExtra != null) {
            String msg = "xgNotification: notificationActionType:" + serializableExtra.getNotificationActionType() +
                    ";Id:" + serializableExtra.getId() + ";Msg_id:" + serializableExtra.getMsg_id() +
                    ";Title:" + serializableExtra.getTitle() + ";CustomContent:" + serializableExtra.getCustomContent() +
                    ";Content:" + serializableExtra.getContent() + ";Activity:" + serializableExtra.getActivity() +
                    ";Update_time:" + serializableExtra.getUpdate_time();
            // The check compares the whole field summary, so notifications differing in any listed
            // field, including Update_time, both go through. The last summary is held only in
            // memory.
            if (TextUtils.equals(msg, lastMsg)) {
                return;
            }
            Log.i(TAG, msg);
            lastMsg = msg;
            if (!TextUtils.isEmpty(time)) {
                Log.i(TAG, "handlePush: " + time);
            }
            switch (serializableExtra.getNotificationActionType()) {
                case 3:
                    //打开特定的activity
                    handleIntent(context, serializableExtra);
                    break;
                case 2:
                    //跳转到url
                    handleURL(context, serializableExtra);
                    break;
                default:
                    Log.i(TAG, "handlePush: 没有操作");
                    handleIntent(context, serializableExtra);
                    // Unknown action types still open the named activity but return before the
                    // broadcast below, so only types 2 and 3 send it.
                    return;
            }
            context.sendBroadcast(new Intent("com.cyrevel.wisdom.read.record_video"));

        }
    }


    private static void handleIntent(Context context, XGNotification serializableExtra) {
        Intent intent = new Intent();
        // The payload's activity string is used as a class name in this context's package; an
        // unknown class makes startActivity throw ActivityNotFoundException.
        intent.setClassName(context, serializableExtra.getActivity());
        intent.putExtra("customContent", serializableExtra.getCustomContent());
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void handleURL(Context context, XGNotification serializableExtra) {
        String customContent = serializableExtra.getCustomContent();
        if (!TextUtils.isEmpty(customContent)) {
            try {
                PushBean pushBean = new Gson().fromJson(customContent, PushBean.class);
                // The notification title replaces any title parsed from the JSON.
                pushBean.setTitle(serializableExtra.getTitle());
                // A push type of "app" skips this branch and falls through to the URL handling
                // below, as does any exception caught below.
                if (!TextUtils.equals("app", pushBean.getPushType())) {
                    // When BackGroundTool.contentHomeActivity() is false, home is started with the
                    // PushBean as an extra. Otherwise the other activities are finished and the
                    // bean is opened from the context returned, or from the given context if that
                    // is null.
                    if (!BackGroundTool.getInstance().contentHomeActivity()) {
                        Intent intent = new Intent(context, HomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("pushBean", pushBean);
                        context.startActivity(intent);
                    } else {
                        Context activity = BackGroundTool.getInstance().finishAllActivity(true);
                        if (activity == null) {
                            activity = context;
                        }
                        openActivity(activity, pushBean);
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String url = serializableExtra.getActivity();
        // A value starting with "http" opens the web activity with it as "url". Anything else,
        // including null, starts the home activity with the launcher category.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.setClass(context, LunBoWebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(intent);
        }
    }

    public static void openActivity(Context context, PushBean pushBean) {
        if (pushBean == null) {
            return;
        }
        // "bookList" opens the book list only for a logged-in user and otherwise just shows a
        // toast; every other push type opens the activity dialog with the bean attached.
        if (TextUtils.equals(pushBean.getPushType(), "bookList")) {//跳转到书籍列表
            if (UserModelManger.getInstance().getUserModel().isLogin()) {
                Intent intent = new Intent(context, BookListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                ToastUtils.show("未登录");
            }
        } else {
            //跳转到活动
            Intent intent = new Intent(context, PushActiveDialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("pushBean", pushBean);
            context.startActivity(intent);
        }
    }

    /**
     * Starts empty, and the summary always begins with a fixed prefix, so the first notification
     * is never dropped as a duplicate.
     */
    private static String lastMsg = "";

}
