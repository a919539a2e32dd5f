/*
 * Keeps the text, icon, progress and visibility state of one download notification and draws it
 * into the custom_notification RemoteViews layout. Callers fill the state with setFlags and
 * setNotificationInfo or setNotificationInfoWithProgress. They then call buildNotification for a
 * new ongoing Notification, or updateRemoteViews to refresh a view they already hold. Only
 * setFlags turns on the progress bar, indeterminate bar or network icon, because the initializer
 * starts them all as GONE. The constructor fixes the theme-based text colours once.
 */
package cn.brivovia.gamemanager.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.NotificationHelper;
import cn.brivovia.library.util.ViewUtils;

import com.aligame.gamemanager.supreme.R;

/**
 * 下载进度通知栏相关
 */
public final class DownloadNotification {

    /**
     * Set by the install's retry notice, which hands it to its notification; buildNotification
     * takes its content intent from CommonUtil, not from this field.
     */
    public PendingIntent contentIntent;
    /**
     * Whether fixed title and text colours are applied. The constructor always replaces the
     * initializer's true, so this ends up true only for a non-zero theme type that ViewUtils
     * reports as custom.
     */
    private boolean useCustomColors;
    public Context context;

    public String title = "";

    public String text = "";

    public int progress = 0;

    public int iconResId;

    public int progressVisibility;

    public int indeterminateVisibility;
    public int statusFlag;

    public int networkIconVisibility;

    public int extraVisibility;

    /**
     * Raw value of the last setFlags call. Besides the masks, updateRemoteViews compares it with
     * exactly 64 or 128 before writing the progress value.
     */
    private int flags;

    {
        contentIntent = null;
        useCustomColors = true;
        iconResId = R.drawable.tabbar_download;
        progressVisibility = View.GONE;
        indeterminateVisibility = View.GONE;
        networkIconVisibility = View.GONE;
        extraVisibility = View.GONE;
        flags = 1;
    }

    public DownloadNotification(Context context) {
        this.context = context;
        int themeType = ViewUtils.getThemeType();
        useCustomColors = themeType != 0 && ViewUtils.isCustomTheme(themeType);
    }

    /**
     * 根据标志位更新进度条和网络图标的可见性
     */
    public void setFlags(int flags) {
        this.flags = flags;
        // 0xc0 covers bits 64 and 128. So flags 64 shows the progress bar and the network icon,
        // 128 shows only the progress bar, 16 shows only the indeterminate bar, and 192 shows the
        // bar and the icon.
        progressVisibility = 0 != (flags & 0xc0) ? View.VISIBLE : View.GONE;
        indeterminateVisibility = 0 != (flags & 0x10) ? View.VISIBLE : View.GONE;
        networkIconVisibility = 0 != (flags & 0x40) ? View.VISIBLE : View.GONE;
    }

    public void setNotificationInfo(String title, String text, int iconResId) {
        this.title = title;
        this.text = text;
        this.iconResId = iconResId;
    }

    public void setNotificationInfoWithProgress(String title, String text, int iconResId, int progress) {
        this.setNotificationInfo(title, text, iconResId);
        this.progress = progress;
    }

    public Notification buildNotification(String tickerText) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(NotificationHelper.getSmallIconRes());
        builder.setTicker(tickerText);
        builder.setWhen(System.currentTimeMillis());
        // Passing null makes updateRemoteViews build a fresh layout, so each built notification
        // starts from a new view.
        builder.setContent(updateRemoteViews(null));
        builder.setContentIntent(CommonUtil.getContentIntent());
        builder.setAutoCancel(false);
        // Ongoing and not auto-cancelled, so tapping or swiping doesn't remove it; it stays until
        // the app cancels or replaces it.
        builder.setOngoing(true);

        return builder.build();
    }

    public RemoteViews updateRemoteViews(RemoteViews notificationView) {
        // A passed-in view is reused only from Honeycomb on; otherwise a new one is inflated. Only
        // a new view gets the theme text colours.
        if (notificationView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            notificationView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
            if (useCustomColors) {
                notificationView.setTextColor(R.id.tvNotifTitle, context.getResources().getColor(R.color.color_333333));
                notificationView.setTextColor(R.id.tvNotifText1, context.getResources().getColor(R.color.color_999999));
            }
        }

        // TITLE
        notificationView.setTextViewText(R.id.tvNotifTitle, title);

        // TEXT 1
        notificationView.setTextViewText(R.id.tvNotifText1, text);

        // logo icon
        notificationView.setImageViewResource(R.id.ivAppIcon, R.drawable.notification_logo_icon);

        // state icon
        notificationView.setImageViewBitmap(R.id.ivStateIcon, BitmapFactory.decodeResource(context.getResources
                (), iconResId));

        notificationView.setViewVisibility(R.id.progressBarWrapper, progressVisibility);
        // The bar's max is 100, so progress is read as a percentage. With a combined value such as
        // 192, the bar is shown but its value isn't written.
        if (progressVisibility == View.VISIBLE &&(flags == 64 || flags
                == 128)) {
            notificationView.setProgressBar(R.id.progressBar, 100, progress, false);
        }

        notificationView.setViewVisibility(R.id.ivNetworkIcon, networkIconVisibility);
        if (networkIconVisibility == View.VISIBLE) {
            NetworkType nt = NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance());
            // Wi-Fi and other available networks get different icons. With no available network,
            // the icon is hidden for this render even though networkIconVisibility stays VISIBLE.
            if (nt == NetworkType.WIFI) {
                notificationView.setImageViewResource(R.id.ivNetworkIcon, R.drawable.icon_notify_wifi);
            } else if (nt.isAvailable()) {
                notificationView.setImageViewResource(R.id.ivNetworkIcon, R.drawable.icon_notify_nowifi);
            } else {
                notificationView.setViewVisibility(R.id.ivNetworkIcon, View.GONE);
            }
        }

        // indeterminate progress bar
        notificationView.setViewVisibility(R.id.indeterminateProgressBarWrapper, indeterminateVisibility);

        return notificationView;
    }

}
