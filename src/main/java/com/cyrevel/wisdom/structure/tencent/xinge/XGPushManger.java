/*
 * Registers this device with the XG push SDK, either bound to an account built from the user id or
 * without one. It tracks the outcome in flags that the SDK callbacks update. init must run first,
 * because it sets the context that register hands to the SDK and installs the notification
 * callback. That callback drops notifications meant for another user and re-posts the rest as
 * system notifications whose tap sends a broadcast. unRegister blocks register until the SDK
 * answers, then resets the flags and registers again with the current user id.
 */
package com.cyrevel.wisdom.structure.tencent.xinge;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;
import com.lornevik.utils.NotificationUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.utils.PackageUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XGPushManger {
    private static final String TAG = "xgPushManger";
    /**
     * Set true only when a registration with an account succeeded. Together with isRegister, it
     * decides whether register may skip the SDK call.
     */
    private boolean isUseAccount;
    /**
     * Set true from the unregisterPush call until either of its callbacks runs. While it is set,
     * register returns without doing anything.
     */
    private boolean isUnRegistering;
    private boolean isRegister;
    private static XGPushManger XG_PUSH_MANGER;
    /**
     * The application context, assigned in init. It stays null until init runs.
     */
    private Context context;

    private XGPushManger() {
    }

    /**
     * Creates the single instance on first call and returns the same one afterwards.
     */
    public static XGPushManger getInstance() {
        if (XG_PUSH_MANGER == null) {
            XG_PUSH_MANGER = new XGPushManger();
        }
        return XG_PUSH_MANGER;
    }

    public void register(final String userId, int delaySecond) {
        // Seconds are turned into milliseconds, so 3 becomes a 3000 ms delay. A delay of zero or
        // less registers at once. The no-argument Handler binds to the calling thread's Looper, so
        // a delayed call must come from a thread that has one.
        if (delaySecond > 0) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    register(userId);
                }
            }.sendEmptyMessageDelayed(0, delaySecond * 1000);
        } else {
            register(userId);
        }
    }

    public void register(String userId) {
        if (isUnRegistering) {
            LogUtil.i(TAG, "register: 等待反注册结束");
            return;
        }
        // This skips the SDK call only when a registration with an account already succeeded. For
        // example, isRegister=true with isUseAccount=false still registers again, which lets a
        // later login upgrade an anonymous registration. The package check must also pass.
        if ((!isRegister || !isUseAccount) && (PackageUtils.isNormal() || PackageUtils.getPackageName().equals("com.lornevik.album"))) {
            // An empty id or "-999" means no account. The callback then records hasAccount=false.
            if (TextUtils.isEmpty(userId) || TextUtils.equals(userId, "-999")) {
                XGPushManager.registerPush(context, getRegisterCallback(false));
            } else {
                // The account name is the id with a prefix, so user 42 registers as "hbsl_42".
                XGPushManager.registerPush(context, "hbsl_" + userId, getRegisterCallback(true));
            }
        }
    }

    /**
     * On success it stores whether an account was used and marks the device registered. On failure
     * it clears both flags, so the next register call tries again.
     */
    public XGIOperateCallback getRegisterCallback(final boolean hasAccount) {
        return new XGIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {
                isUseAccount = hasAccount;
                isRegister = true;
            }

            @Override
            public void onFail(Object o, int i, String s) {
                isUseAccount = false;
                isRegister = false;
            }
        };
    }

    public void unRegister(Context context) {
        // This is set only when isNormal() is true, where one of the callbacks clears it again.
        if (PackageUtils.isNormal()) {
            isUnRegistering = true;
            XGPushManager.unregisterPush(context, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object o, int i) {
                    // Success and failure reset the flags the same way, then register with
                    // whatever user id is current. After a logout, an empty id therefore leads to
                    // an anonymous registration.
                    isUnRegistering = false;
                    isRegister = false;
                    isUseAccount = false;
                    register(UserModelManger.getInstance().getUserId());
                }

                @Override
                public void onFail(Object o, int i, String s) {
                    isUnRegistering = false;
                    isRegister = false;
                    isUseAccount = false;
                    register(UserModelManger.getInstance().getUserId());
                }
            });
        }
    }

    private void initCallBack(final Context context) {
        XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
            @Override
            public void handleNotify(XGNotifaction xgNotifaction) {
                if (xgNotifaction == null) return;
                LogUtil.i(TAG, "title :" + xgNotifaction.getTitle() + "\ncontent:" + xgNotifaction.getContent() + "\nextra :" + xgNotifaction.getCustomContent());
                String customContent = xgNotifaction.getCustomContent();
                // Custom content is parsed as JSON. A non-empty "userId" must equal the logged-in
                // user's id, or the notification is dropped. If nobody is logged in, it is dropped
                // too. Empty content, a missing or empty userId, or JSON that fails to parse all
                // let it through.
                if (!TextUtils.isEmpty(customContent)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(customContent);
                        if (jsonObject.has("userId")) {
                            String notificationUserId = jsonObject.getString("userId");
                            if (!TextUtils.isEmpty(notificationUserId)) {
                                UserModule userModel = UserModelManger.getInstance().getUserModel();
                                if (userModel != null && userModel.isLogin()) {
                                    if (!TextUtils.equals(userModel.getUserId(), notificationUserId)) {
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Copies the title, content and custom content, and adds action type 2 and a local
                // timestamp in yyyy-MM-dd HH:mm:ss form. The object travels as the "data" extra of
                // the tap broadcast.
                XGNotification xgNotification = new XGNotification();
                xgNotification.setTitle(xgNotifaction.getTitle());
                xgNotification.setContent(xgNotifaction.getContent());
                xgNotification.setNotificationActionType(2);
                xgNotification.setUpdate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
                xgNotification.setCustomContent(xgNotifaction.getCustomContent());
                NotificationUtils notificationUtils = new NotificationUtils(context);
                Notification.Builder setting = notificationUtils.getNotificationBuilder(PackageUtils.getAppIcon(), xgNotifaction.getTitle(), xgNotifaction.getContent());
                // A tap sends this broadcast action with broadcast_tag 1, the data object, and the
                // post time in milliseconds as a string.
                Intent intent = new Intent("com.cyrevel.broadcast.notification.click");
                intent.putExtra("broadcast_tag", 1);
                //传递对象
                intent.putExtra("data", xgNotification);
                //传递时间
                intent.putExtra("time", "" + System.currentTimeMillis());
                // A time-based request code gives each notification its own PendingIntent, so
                // tapping one delivers its own extras.
                setting.setContentIntent(PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
                notificationUtils.sendNotification(setting.build());
            }
        });
    }

    private boolean isMainProcess(Context context) {
        // Returns true only when a running process has this process's pid and a name equal to the
        // package name. If there is no ActivityManager or no such entry, it returns false.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = context.getPackageName();
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void init() {
        // The application context is used so this long-lived singleton does not hold a
        // shorter-lived context. The callback captures this same context.
        context = WisDomApplication.getInstance().getApplicationContext();
        initCallBack(context);
        // 开启logcat输出，方便debug，发布时请关闭
        XGPushConfig.enableDebug(context, true);
    }
}
