/*
 * Posts and cancels status-bar notifications through the system NotificationManager, keyed by tags
 * the caller chooses. Each display takes a fresh id from an atomic counter, records the tag and id
 * in a map, and posts the built notification under that id. Deletion looks the id back up by its
 * tag. init creates one shared instance, but the public constructor also allows separate
 * instances, each with its own counter and map.
 */
package com.cyrevel.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.cyrevel.wisdom.read.R;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class NotificationUtils {

    /**
     * Set by init and declared volatile, so other threads see the assignment once it is made.
     */
    private volatile static NotificationUtils instance;
    private Context context;
    private NotificationManager notificationManager;

    /**
     * Maps each tag to the id of its latest notification; a repeated tag overwrites the earlier
     * id, so only the newest notification for that tag can be cancelled by tag.
     */
    private HashMap<String, Integer> notificationMap;
    private AtomicInteger lastNotificationId;
    // 全局唯一的int型标志，保证每次Notification显示时Id都是不同的，

    public NotificationUtils(Context context) {
        this.notificationMap = new HashMap<>();
        this.context = context;
        lastNotificationId = new AtomicInteger(0);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (NotificationUtils.class) {
                instance = new NotificationUtils(context);
            }
        }
    }

    // 删除某个通知
    public void deleteNotification(String tag) {
        // The tag must already be in the map, because unboxing the null returned for a missing tag
        // throws NullPointerException.
        int id = notificationMap.get(tag);
        notificationMap.remove(tag);
        notificationManager.cancel(id);
    }

    // 删除所有通知
    public void deleteAllNotification() {
        notificationMap.clear();
        notificationManager.cancelAll();
    }

    public void displayNotifcation(String tag, String title, String text) {
        displayNotifcation(tag, title, text, title, false, false);
    }

    // 显示通知消息
    public void displayNotifcation(String tag, String title, String text, String ticker, boolean hasSound, boolean hasVibrate) {
        int id = getNotificationId();
        // 保存通知到HashMap中
        notificationMap.put(tag, id);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false);

        builder.setPriority(Notification.PRIORITY_MAX);

        builder.setSmallIcon(R.drawable.picture_grid_title_chinese);
        Notification notification = builder.build();
        // 使用默认声音和振动
        if (hasSound)
            notification.defaults = Notification.DEFAULT_SOUND;
        // Sound assigns defaults outright, replacing whatever the builder set, while vibration is
        // OR-ed in, so passing both flags gives sound plus vibration.
        if (hasVibrate)
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        notificationManager.notify(id, notification);

    }


    // 使用AtomicInteger，之后若提交多个通知，通知Id不会重复。
    private int getNotificationId() {
        // The counter starts at 0 and is pre-incremented, so the first id is 1, then 2, and so on.
        return lastNotificationId.incrementAndGet();
    }
}
