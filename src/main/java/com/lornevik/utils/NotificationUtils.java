/*
 * Builds and posts notifications through the system NotificationManager. On Android 8 and later,
 * the constructor registers the "message" channel and getNotificationBuilder binds each builder to
 * it, so an instance must be constructed before its builders are posted. sendNotification takes
 * ids from a counter shared by all instances, so each post gets a new id and does not replace an
 * earlier notification.
 */
package com.lornevik.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds and posts notifications; from Android 8 on they go to one "message" channel.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "message";
    /**
     * Static, so ids keep rising across instances; the first id is 1 because incrementAndGet adds
     * before returning.
     */
    private static final AtomicInteger nextId = new AtomicInteger(0);
    private Context context;
    private NotificationManager notificationManager;

    public NotificationUtils(Context context) {
        // Holding the application context keeps a long-lived instance from retaining an Activity.
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * A builder that shows title and content and closes when tapped.
     */
    public Notification.Builder getNotificationBuilder(int icon, String title, String content) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 on, a notification without a valid channel is not shown, hence the
            // channel id here.
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
    }

    /**
     * Posts the notification under a new id, so earlier ones stay.
     */
    public void sendNotification(Notification notification) {
        // When the system service was unavailable, the notification is dropped without an error.
        if (notificationManager != null) {
            notificationManager.notify(nextId.incrementAndGet(), notification);
        }
    }
}
