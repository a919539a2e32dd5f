/*
 * Inserts three reminder rows directly into net_game_notification: one an hour ahead with uc_id 0,
 * one a minute past, and one two hours ahead for uc_id 424242, which is not the signed-in account.
 * After a single scheduleNotifications call, the DAO must still hold two rows and the past
 * reminder must be gone by its target id. There must be exactly one alarm, set at the coming
 * reminder's time as a broadcast with the show-notification action.
 */
package cn.brivovia.gamemanager.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;

import cn.brivovia.gamemanager.game.netgame.notification.NetGameNotification;
import cn.brivovia.gamemanager.game.netgame.notification.NetGameNotificationDao;
import cn.brivovia.gamemanager.game.netgame.notification.NotificationScheduler;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.storage.db.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/**
 * Net-game reminders (J16): scheduling sets an alarm for each stored reminder still to come that
 * belongs to no account or to the signed-in one, drops the reminders whose time is past, and
 * leaves other accounts' reminders without an alarm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameTestApp.class)
public class NotificationSchedulerTest {

    private Context context;
    private NetGameNotificationDao dao;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppEnv.getInstance().init(context);
        dao = NotificationScheduler.getNotificationDao();
    }

    /**
     * Writes a row as the scheduler reads it: alarm_time is in epoch milliseconds and uc_id 0
     * marks a reminder that belongs to no account.
     */
    private void store(int gameId, long targetId, long alarmTime, int ucId) {
        ContentValues values = new ContentValues();
        values.put("game_id", gameId);
        values.put("target_id", targetId);
        values.put("alarm_type", 0);
        values.put("title", "Gift of " + gameId);
        values.put("alarm_time", alarmTime);
        values.put("uc_id", ucId);
        DatabaseHelper.getInstance(context).getWritableDatabase().insert("net_game_notification", null, values);
    }

    @Test
    public void comingRemindersGetAlarmsAndPastOnesAreDropped() {
        // One clock reading is used for all rows, so the alarm's trigger time can be compared
        // exactly with now plus 3600000.
        long now = System.currentTimeMillis();
        store(103, 9001, now + 3600000L, 0);
        store(106, 9002, now - 60000L, 0);
        // This row stays in the table but gets no alarm. It counts among the two rows left, but
        // not among the alarms.
        store(101, 9003, now + 7200000L, 424242);

        NotificationScheduler.scheduleNotifications(context, dao);

        List<NetGameNotification> left = dao.queryAll();
        assertEquals(2, left.size());
        assertNull(dao.queryByTargetId(9002));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Only one alarm: the past row was deleted and the other account's row got none.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(now + 3600000L, alarm.triggerAtTime);
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        assertEquals("com.aligame.gamemanager.supreme.notifications.showNotification",
                shadowOf(alarm.operation).getSavedIntent().getAction());
    }
}
