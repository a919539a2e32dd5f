/*
 * Dispatches one action string to the matching push-service work, as a BaseTask built with the
 * service, the original intent and its action. The service does the work: fetching notices,
 * showing waiting ones, rescheduling net game notifications and syncing follows. This task decides
 * which to call and, for periodic pushes, whether the interval has passed, using values from the
 * shared preferences. An action that matches no branch does nothing.
 */
package cn.brivovia.gamemanager.system.service;

import android.content.Intent;

import cn.brivovia.gamemanager.game.netgame.notification.NetGameNotification;
import cn.brivovia.gamemanager.game.netgame.notification.NotificationScheduler;
import cn.brivovia.gamemanager.notify.NotificationItem;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

/**
 * Carries out one command of the push service off the main thread, by its action:
 * <ul>
 * <li>"...push": fetch the notices when the push interval (pref
 * "pre_key_notification_push_interval", two hours by default) has passed since the last fetch,
 * then show those waiting;</li>
 * <li>"...push.force": fetch the notices now; "...push.start.service": show those waiting and
 * fetch when due;</li>
 * <li>"...showNotification": an alarm came for the notice "notifictionsCode" (or the net game
 * notification "_id"), which is shown if it still waits;</li>
 * <li>"...showNetGameNotification" / "...checkNetGameGiftTime": schedule the net game
 * notifications again;</li>
 * <li>"...syncFollow" / "...syncFollowNotify.login": sync the followed games;</li>
 * <li>"...reset.interval": the interval to use from now (extra "interval", ms).</li>
 * </ul>
 */
final class StartCommandTask extends BaseTask {

    /**
     * Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
     */
    static final long DEFAULT_PUSH_INTERVAL = 2 * 60 * 60 * 1000L;

    final NotificationsPushService service;
    final Intent intent;
    final String action;

    StartCommandTask(NotificationsPushService service, EventType eventType, Intent intent, String action) {
        super(eventType);
        this.service = service;
        this.intent = intent;
        this.action = action;
    }

    @Override
    public final void run() {
        StatLogger.debug("Notify#StartCommandTask %s", action);
        // The periodic push checks the interval before showing what waits, while the start-service
        // and pull-up actions show first and then check. In both cases the fetch happens only when
        // due.
        if (NotificationsPushService.NOTIFICATION_PUSH_TYPE.equals(action)) {
            fetchWhenDue();
            service.getWaitShowNotificationsToShow();
        } else if (NotificationsPushService.NOTIFICATION_FORCE_PUSH_TYPE.equals(action)) {
            // The forced push fetches regardless of the interval and shows nothing here.
            service.getNotificationsPost();
        } else if (NotificationsPushService.NOTIFICATION_PUSH_START_SERVICE_TYPE.equals(action)
                || NotificationsPushService.PULL_UP_ACTION.equals(action)) {
            service.getWaitShowNotificationsToShow();
            fetchWhenDue();
        } else if (NotificationsPushService.NOTIFICATION_TO_SHOW_TYPE.equals(action)) {
            showAlarmed();
        } else if (NotificationsPushService.NOTIFICATION_TO_NETGAME_SHOW_TYPE.equals(action)
                || NotificationsPushService.NOTIFICATION_TO_NETGAMEGIFTTIME_TYPE.equals(action)) {
            NotificationScheduler.scheduleNotifications(service, NotificationScheduler.getNotificationDao());
        } else if (NotificationsPushService.NOTIFICATION_TO_SYNC_FOLLOW_TYPE.equals(action)
                || NotificationsPushService.NOTIFICATION_TO_SYNC_FOLLOW_NOTIFY_LOGIN_SUCCESS_TYPE.equals(action)) {
            service.startSyncFollowData();
        } else if (NotificationsPushService.NOTIFICATION_RESET_INTERVAL.equals(action)) {
            // Without an interval extra, the default of two hours is stored; the change time is
            // stored next to it.
            long interval = intent.getLongExtra("interval", DEFAULT_PUSH_INTERVAL);
            AppEnvironment.getInstance().getPreferences().putLong(
                    NotificationsPushService.PREF_KEY_NOTIFICATION_PUSH_INTERVAL, interval);
            AppEnvironment.getInstance().getPreferences().putLong(
                    NotificationsPushService.PREF_KEY_NOTIFICATION_INTERVAL_LAST_CHANGED_TIME, System.currentTimeMillis());
        }
    }

    private void fetchWhenDue() {
        long interval = AppEnvironment.getInstance().getPreferences().getLong(
                NotificationsPushService.PREF_KEY_NOTIFICATION_PUSH_INTERVAL, DEFAULT_PUSH_INTERVAL);
        long last = AppEnvironment.getInstance().getPreferences().getLong("notifications_push_last_time", 0L);
        // Due when at least one interval has passed since the saved last time. With no saved time,
        // last is 0 and the fetch always happens. For example, an interval of 7,200,000 with the
        // last fetch 7,000,000 ms ago means no fetch.
        if (System.currentTimeMillis() - last >= interval) {
            service.getNotificationsPost();
        }
    }

    private void showAlarmed() {
        // A net game alarm carries "_id" and is handled on its own; the notice lookup below is
        // skipped even if the net game row is gone.
        if (intent.hasExtra("_id")) {
            NetGameNotification netGame = NotificationScheduler.getNotificationDao().queryFirst("_id=?",
                    new String[]{String.valueOf(intent.getIntExtra("_id", 0))});
            if (netGame != null) {
                // The item is built with the wait-show status, so a net game notification that is
                // found is always shown.
                NotificationItem item = new NotificationItem(netGame.id, NotificationsPushService.NETGAME_NOTIFICATION,
                        netGame.title, netGame.content, netGame.alarmTime, netGame.url,
                        NotificationsPushService.NOTIFICATIONS_STATUS_WAITSHOW, 0, 0, "", "", netGame.iconUrl, "", "");
                service.notificationsShowType(item);
            }
            return;
        }
        // A missing notifictionsCode looks up id 0. The notice shows only while it is still
        // waiting, so an alarm for one already shown does nothing.
        NotificationItem item = service.mDao.findByMsgId(intent.getIntExtra("notifictionsCode", 0));
        if (item != null && item.status == NotificationsPushService.NOTIFICATIONS_STATUS_WAITSHOW) {
            service.notificationsShowType(item);
        }
    }
}
