/*
 * Stores one reminder row an hour ahead, with uc_id 0, directly in the net_game_notification
 * table, then runs NotificationScheduler.scheduleNotifications. It fires that reminder's
 * PendingIntent by hand and idles the main looper. It then walks Robolectric's queue of started
 * services to the first intent with the push service's show action. That intent must target
 * NotificationsPushService and carry the row id in its "_id" extra.
 */
package cn.brivovia.gamemanager.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.brivovia.gamemanager.game.netgame.notification.NetGameNotificationDao;
import cn.brivovia.gamemanager.game.netgame.notification.NotificationScheduler;
import cn.brivovia.gamemanager.system.service.NotificationsPushService;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.storage.db.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A net-game reminder's alarm reaches the push service (through NotificationsReceiver) with the
 * reminder's row id.
 */
@RunWith(RobolectricTestRunner.class)
public class NetGameReminderAlarmTest {

    private Context context;
    private NetGameNotificationDao dao;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppEnv.getInstance().init(context);
        dao = NotificationScheduler.getNotificationDao();
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Inserts through the shared DatabaseHelper and returns SQLite's row id, which the service
     * intent must carry back.
     */
    private long store(long targetId, int ucId) {
        ContentValues values = new ContentValues();
        values.put("game_id", 103);
        values.put("target_id", targetId);
        values.put("alarm_type", 0);
        values.put("title", "Gift of 103");
        // One hour ahead, so scheduling keeps the row and sets its alarm instead of dropping it as
        // past.
        values.put("alarm_time", System.currentTimeMillis() + 3600000L);
        values.put("uc_id", ucId);
        return DatabaseHelper.getInstance(context).getWritableDatabase().insert("net_game_notification", null, values);
    }

    /** The reminder alarms set (the app's start sets alarms of its own). */
    private List<ShadowAlarmManager.ScheduledAlarm> reminderAlarms() {
        List<ShadowAlarmManager.ScheduledAlarm> reminders = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // The action is read from the intent saved inside the PendingIntent, because the alarm
            // itself holds only the PendingIntent.
            if (NotificationsPushService.NOTIFICATION_TO_SHOW_TYPE.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                reminders.add(alarm);
            }
        }
        return reminders;
    }

    @Test
    public void theAlarmStartsThePushServiceWithTheReminder() throws Exception {
        long rowId = store(9001, 0);
        NotificationScheduler.scheduleNotifications(context, dao);

        // send() stands in for the alarm going off. The looper idle lets the broadcast reach its
        // receiver, which starts the service.
        reminderAlarms().get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf((Application) context).getNextStartedService();
        // Other started services come before it in the queue and are skipped. The loop stops at
        // the first match, or at null once the queue is empty.
        while (started != null && !NotificationsPushService.NOTIFICATION_TO_SHOW_TYPE.equals(started.getAction())) {
            started = shadowOf((Application) context).getNextStartedService();
        }
        assertNotNull(started);
        assertEquals(NotificationsPushService.class.getName(), started.getComponent().getClassName());
        assertEquals(NotificationsPushService.NOTIFICATION_TO_SHOW_TYPE, started.getAction());
        // The extra is read as an int and widened to compare with the long row id.
        assertEquals(rowId, started.getIntExtra("_id", -1));
    }
}
