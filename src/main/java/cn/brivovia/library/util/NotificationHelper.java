/*
 * Posts notifications through the system NotificationManager, taking the context from AppEnv
 * wherever none is passed in. show is the single posting point, and on Android 8 and later it
 * first creates the low-importance channel that the builders name. showNotification builds a
 * message notice with a tap intent and hands it to show. createIntent builds the alarm broadcasts,
 * and cancelAlarm rebuilds the same intent to find a pending alarm, so the two must agree on
 * action, tag and flags.
 */
package cn.brivovia.library.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.notify.NotificationItem;
import cn.brivovia.gamemanager.system.receiver.NotificationsReceiver;
import cn.brivovia.library.env.AppEnv;

/**
 * Posts and cancels the app's status-bar notifications (downloads, installs, the message
 * centre's notices) and makes the broadcasts of the message centre's alarms, which
 * NotificationsReceiver hands to the push service.
 */
public final class NotificationHelper {

    /** The channel the download and install notifications are posted on. */
    public static final String CHANNEL_ID = "download";

    /** The broadcast that shows a scheduled reminder. */
    public static final String ACTION_SHOW_NOTIFICATION = "com.aligame.gamemanager.supreme.notifications.showNotification";

    private NotificationHelper() {
    }

    /**
     * Fetched anew from the application context on each call; nothing is cached.
     */
    public static NotificationManager getManager() {
        Context context = AppEnv.getInstance().getContext();
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Posts the notification under the id, replacing one already shown under it. */
    public static void show(int id, Notification notification) {
        NotificationManager manager = getManager();
        // Channels exist only from API 26. The null check makes creation happen once, and the
        // channel takes the app's label as its name. A notification posted on a channel that does
        // not exist is not shown, so this must come before notify.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    AppEnv.getInstance().getContext().getApplicationInfo().loadLabel(
                            AppEnv.getInstance().getContext().getPackageManager()),
                    NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(id, notification);
    }

    /** Alarms of the message centre are told apart by a data uri under this one. */
    static final String ALARM_DATA = "content://cn.brivovia.gamemanager/1";

    /**
     * The broadcast to NotificationsReceiver with the push service's action, told apart from the
     * other broadcasts of that action (for PendingIntent and alarms) by the tag.
     */
    public static Intent createIntent(Context context, String action, String tag) {
        Intent intent = new Intent(context, NotificationsReceiver.class);
        intent.setAction(action);
        // PendingIntents and alarms match intents by action, data and component but not by extras,
        // so the tag goes into the data uri. The tag "NetGameNotifications7" gives ALARM_DATA +
        // "/NetGameNotifications7", and appendPath encodes the tag as one path segment.
        intent.setData(Uri.parse(ALARM_DATA).buildUpon().appendPath(tag).build());
        return intent;
    }

    /**
     * Cancels the alarm set for the net game reminder with the row id (see
     * NotificationScheduler.scheduleNotifications).
     */
    public static void cancelAlarm(Context context, int notificationId) {
        // Must rebuild exactly the intent the alarm was set with: the same action, the tag prefix
        // plus the row id, and request code 0.
        Intent intent = createIntent(context, ACTION_SHOW_NOTIFICATION, "NetGameNotifications" + notificationId);
        // Mutable, as NotificationScheduler made it: a PendingIntent is only found under the
        // same mutability.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        // With FLAG_NO_CREATE the lookup returns null when no matching PendingIntent exists, so
        // nothing is created just to be cancelled, and a missing alarm is a no-op.
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            // The PendingIntent is cancelled as well, so a later lookup with FLAG_NO_CREATE finds
            // nothing.
            pendingIntent.cancel();
        }
    }

    /** Shows the message centre's notice under its notifyId; a tap opens its page in the app. */
    public static void showNotification(NotificationItem item) {
        Context context = AppEnv.getInstance().getContext();
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        // Without a target location the intent carries no data, and only the extras describe the
        // target.
        if (item.targetLocation != null && item.targetLocation.length() > 0) {
            intent.setData(Uri.parse(item.targetLocation));
        }
        intent.putExtra("notifications_id", item.msgId);
        intent.putExtra("notifications_type", item.typeId);
        intent.putExtra("notifications_targert_location", item.targetLocation);
        intent.putExtra("request", "notifictions_jump_to_page");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using msgId as the request code keeps each message's PendingIntent apart, since the
        // intents may differ only in their extras. FLAG_UPDATE_CURRENT lets a repeat of the same
        // msgId replace the old extras: messages 5 and 6 get two PendingIntents, and a second
        // notice for message 5 reuses and updates the first.
        PendingIntent contentIntent = PendingIntent.getActivity(context, item.msgId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // setAutoCancel removes the notice once it is tapped; it is built on the same channel that
        // show creates.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(getSmallIconRes())
                .setContentTitle(item.title)
                .setContentText(item.summary)
                .setTicker(item.title)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        // Posted under notifyId, not msgId, so two messages with the same notifyId replace each
        // other on screen.
        show(item.notifyId, notification);
    }

    /** The small icon of the app's notifications: the app's own icon. */
    public static int getSmallIconRes() {
        int icon = AppEnv.getInstance().getContext().getApplicationInfo().icon;
        // When the app has no icon resource (0), the system download icon is used instead, because
        // a notification needs a valid small icon.
        return icon != 0 ? icon : android.R.drawable.stat_sys_download;
    }
}
