package cn.brivovia.gamemanager.notify;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.system.receiver.NotificationsReceiver;
import cn.brivovia.library.env.AppEnv;

/**
 * The message centre's notifications: the broadcasts its alarms send (to NotificationsReceiver,
 * which hands them to the push service) and the status-bar notices it shows, which open the
 * notice's page in the app when tapped.
 */
public final class NotificationHelper {

    /** Alarms of the message centre are told apart by a data uri under this one. */
    static final String ALARM_DATA = "content://cn.brivovia.gamemanager/1";

    static final int PENDING_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

    private NotificationHelper() {
    }

    /**
     * The broadcast for the push service's action; the tag tells intents of one action apart,
     * so their alarms do not replace each other.
     */
    public static Intent createIntent(Context context, String action, String tag) {
        Intent intent = new Intent(context, NotificationsReceiver.class);
        intent.setAction(action);
        intent.setData(Uri.parse(ALARM_DATA).buildUpon().appendPath(tag).build());
        return intent;
    }

    /** Cancels the alarm of the net game notification with the id. */
    public static void cancelAlarm(Context context, int id) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                createIntent(context, "com.aligame.gamemanager.supreme.notifications.showNotification",
                        "NetGameNotifications" + id), PENDING_FLAGS);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        pendingIntent.cancel();
    }

    /** Shows the notice in the status bar under its notifyId; a tap opens its page. */
    public static void showNotification(NotificationItem item) {
        Context context = AppEnv.getInstance().getContext();
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        if (item.targetLocation != null && item.targetLocation.length() > 0) {
            intent.setData(Uri.parse(item.targetLocation));
        }
        intent.putExtra("notifications_id", item.msgId);
        intent.putExtra("notifications_type", item.typeId);
        intent.putExtra("notifications_targert_location", item.targetLocation);
        intent.putExtra("request", "notifictions_jump_to_page");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, item.msgId, intent, PENDING_FLAGS);
        Notification notification = new NotificationCompat.Builder(context, cn.brivovia.library.util.NotificationHelper.CHANNEL_ID)
                .setSmallIcon(cn.brivovia.library.util.NotificationHelper.getSmallIconRes())
                .setContentTitle(item.title)
                .setContentText(item.summary)
                .setTicker(item.title)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        cn.brivovia.library.util.NotificationHelper.show(item.notifyId, notification);
    }
}
