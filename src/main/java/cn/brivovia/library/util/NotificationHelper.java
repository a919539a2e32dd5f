package cn.brivovia.library.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import cn.brivovia.library.env.AppEnv;

/**
 * Posts and cancels the app's status-bar notifications (downloads, installs).
 */
public final class NotificationHelper {

    /** The channel the download and install notifications are posted on. */
    public static final String CHANNEL_ID = "download";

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

    /** The small icon of the app's notifications: the app's own icon. */
    public static int getSmallIconRes() {
        int icon = AppEnv.getInstance().getContext().getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.stat_sys_download;
    }
}
