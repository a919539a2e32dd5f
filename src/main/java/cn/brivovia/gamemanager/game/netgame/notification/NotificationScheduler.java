/*
 * Rebuilds the system alarms that fire net game reminders from the rows NetGameNotificationDao
 * holds, and counts receive, display and click events for those reminders. scheduleNotifications
 * first cancels the alarm of every stored row and sends a one-time statistics snapshot of the
 * rows. It then deletes past-due rows and arms an alarm for each remaining row that belongs to the
 * signed-in account or to no account. The stat methods turn a type code and an id into a
 * backtick-separated key and count it in StatAggregator.
 */
package cn.brivovia.gamemanager.game.netgame.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.brivovia.library.util.NotificationHelper;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.modules.account.AccountManager2;

import java.util.List;

public final class NotificationScheduler {
    /**
     * Shared by all callers once created; getNotificationDao fills it on first use and returns the
     * same instance afterwards.
     */
    private static NetGameNotificationDao notificationDao;

    public static NetGameNotificationDao getNotificationDao() {
        if (notificationDao == null) {
            notificationDao = DbHelper.getDao(NetGameNotificationDao.class);
        }
        return notificationDao;
    }

    // Re-registers alarms for all stored notifications; expired entries are deleted.
    public static void scheduleNotifications(Context context, NetGameNotificationDao netGameNotificationDao) {
        if (context != null && netGameNotificationDao != null) {
            // One snapshot of the table drives all three passes below, so rows deleted during the
            // last pass are still iterated.
            List<NetGameNotification> notifications = netGameNotificationDao.queryAll();
            for (NetGameNotification netGameNotification : notifications) {
                // Cancelling by row id for every row, including those of other accounts, leaves
                // live alarms only for the rows re-armed below.
                NotificationHelper.cancelAlarm(context, netGameNotification.id);
            }
            // The snapshot report runs only while this flag is false; it is stored as true right
            // after reporting, so each preference store sends it once.
            if (!AppEnvironment.getInstance().getPreferences().getBoolean("prefs_key_notify_message_stat_flag", false)) {
                StringBuilder stringBuilder = new StringBuilder();
                for (NetGameNotification statNotification : notifications) {
                    // Each row becomes a bracketed tuple of game id, target id, alarm type, alarm
                    // time, uc_id and extra; e.g. 5, 9, 0, 1000, 0 and a null extra give
                    // [5,9,0,1000,0,null].
                    stringBuilder.append("[").append(statNotification.gameId).append(",").append(statNotification.targetId).append(",").append(statNotification.alarmType).append(",").append(statNotification.alarmTime).append(",").append(statNotification.ucId).append(",").append(statNotification.extra).append("]");
                }
                StatEvent event = StatEvent.create("action_old_notify_message");
                event.put("num", String.valueOf(notifications.size()));
                event.put("content", stringBuilder.toString());
                StatLogger.debug("old data:" + stringBuilder.toString());
                event.put("curr_time", String.valueOf(System.currentTimeMillis()));
                StatReporter.report("ctBase", event);
                AppEnvironment.getInstance().getPreferences().putBoolean("prefs_key_notify_message_stat_flag", true);
            }
            AccountManager2.getInstance();
            // The current account's id, compared with each row's uc_id below.
            int ucId = AccountManager2.getUserId();
            for (NetGameNotification notification : notifications) {
                AlarmManager alarmManager;
                // Rows whose time has passed are removed by target id, which deletes every row
                // sharing that target, not just this one.
                if (notification.alarmTime < System.currentTimeMillis()) {
                    netGameNotificationDao.deleteByTargetId(notification.targetId);
                } else if (notification.ucId == ucId || notification.ucId == 0) {
                    long alarmTime = notification.alarmTime;
                    int notificationId = notification.id;
                    Intent intent = NotificationHelper.createIntent(context,
                            "com.aligame.gamemanager.supreme.notifications.showNotification", "NetGameNotifications" + notificationId);
                    intent.putExtra("_id", notificationId);
                    intent.putExtra("showType", 1);
                    intent.putExtra("getGiftTime", alarmTime);
                    intent.putExtra("request", "notifictions_jump_to_page");
                    // All reminders use request code 0; FLAG_UPDATE_CURRENT makes a matching
                    // existing PendingIntent take this intent's extras instead of creating a new
                    // one.
                    PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager = (AlarmManager) context.getSystemService("alarm");
                    // RTC_WAKEUP reads alarmTime as wall-clock milliseconds, the same clock as the
                    // expiry check above, and wakes the device when the alarm fires.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, broadcast);
                }
            }
        }
    }

    /**
     * Types 0 to 3 select a tag, and any other type records nothing; e.g. type 1 and id 88 count
     * the key notify_receive`gz_azb`88`.
     */
    public static void statReceive(int type, long id) {
        switch (type) {
            case 0:
                StatAggregator aggregator = StatAggregator.getInstance();
                StringBuilder key = new StringBuilder().append("notify_receive`yd_lbfh`");
                key.append(String.valueOf(id)).append("`");
                aggregator.recordKeyCounted(key.toString(), true);
                return;
            case 1:
                StatAggregator.getInstance().recordKeyCounted("notify_receive`gz_azb`" + id + "`", true);
                return;
            case 2:
                StatAggregator.getInstance().recordKeyCounted("notify_receive`gz_kc`" + id + "`", true);
                return;
            case 3:
                StatAggregator.getInstance().recordKeyCounted("notify_receive`gz_lbfh`" + id + "`", true);
                return;
            default:
                return;
        }
    }

    /**
     * Same type-to-tag mapping as statReceive but with the notify_display prefix; type 0 builds
     * the same shape of key through a StringBuilder.
     */
    public static void statDisplay(int type, long id) {
        switch (type) {
            case 0:
                StatAggregator aggregator = StatAggregator.getInstance();
                StringBuilder key = new StringBuilder().append("notify_display`yd_lbfh`");
                key.append(String.valueOf(id)).append("`");
                aggregator.recordKeyCounted(key.toString(), true);
                return;
            case 1:
                StatAggregator.getInstance().recordKeyCounted("notify_display`gz_azb`" + id + "`", true);
                return;
            case 2:
                StatAggregator.getInstance().recordKeyCounted("notify_display`gz_kc`" + id + "`", true);
                return;
            case 3:
                StatAggregator.getInstance().recordKeyCounted("notify_display`gz_lbfh`" + id + "`", true);
                return;
            default:
                return;
        }
    }

    /**
     * Appends clickIndex after the id's trailing backtick; e.g. type 0, id 5 and clickIndex 2 give
     * notify_click`yd_lbfh`5`2.
     */
    public static void statClick(int type, long id, int clickIndex) {
        switch (type) {
            case 0:
                StatAggregator aggregator = StatAggregator.getInstance();
                StringBuilder key = new StringBuilder().append("notify_click`yd_lbfh`");
                key.append(String.valueOf(id)).append("`");
                key.append(String.valueOf(clickIndex));
                aggregator.recordKeyCounted(key.toString(), true);
                return;
            case 1:
                StatAggregator.getInstance().recordKeyCounted("notify_click`gz_azb`" + id + "`" + clickIndex, true);
                return;
            case 2:
                StatAggregator.getInstance().recordKeyCounted("notify_click`gz_kc`" + id + "`" + clickIndex, true);
                return;
            case 3:
                StatAggregator.getInstance().recordKeyCounted("notify_click`gz_lbfh`" + id + "`" + clickIndex, true);
                return;
            default:
                return;
        }
    }
}
