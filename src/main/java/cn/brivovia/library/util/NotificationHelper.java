package cn.brivovia.library.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.brivovia.library.env.AppEnv;

/**
 * Posts and cancels the app's status-bar notifications (downloads, installs).
 */
public final class NotificationHelper {

    /** The channel the download and install notifications are posted on. */
    public static final String CHANNEL_ID = "download";

    /** The broadcast that shows a scheduled reminder. */
    public static final String ACTION_SHOW_NOTIFICATION = "com.aligame.gamemanager.supreme.notifications.showNotification";

    private NotificationHelper() {
    }

    public static NotificationManager getManager() {
        Context context = AppEnv.getInstance().getContext();
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Posts the notification under the id, replacing one already shown under it. */
    public static void show(int id, Notification notification) {
        NotificationManager manager = getManager();
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    AppEnv.getInstance().getContext().getApplicationInfo().loadLabel(
                            AppEnv.getInstance().getContext().getPackageManager()),
                    NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(id, notification);
    }

    /**
     * A broadcast to this app with the action, told apart from the other broadcasts of that
     * action (for PendingIntent and alarms) by the tag.
     */
    public static Intent createIntent(Context context, String action, String tag) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.setIdentifier(tag);
        return intent;
    }

    /**
     * Cancels the alarm set for the net game reminder with the row id (see
     * NotificationScheduler.scheduleNotifications).
     */
    public static void cancelAlarm(Context context, int notificationId) {
        Intent intent = createIntent(context, ACTION_SHOW_NOTIFICATION, "NetGameNotifications" + notificationId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }

    /** The small icon of the app's notifications: the app's own icon. */
    public static int getSmallIconRes() {
        int icon = AppEnv.getInstance().getContext().getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.stat_sys_download;
    }
}
