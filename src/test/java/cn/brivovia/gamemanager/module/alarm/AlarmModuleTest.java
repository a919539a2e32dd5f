/*
 * Creates NotificationsPushService and lets pending tasks run. It then finds, among the
 * AlarmManager's scheduled alarms, the one repeating every 300000 ms. It clears the stored
 * last-check time of the promote-splash job, sends the alarm action to AlarmReceiver, and polls
 * until the job writes that time back. A non-zero time shows that the alarm ran the job the
 * service registered. The service is destroyed at the end.
 */
package cn.brivovia.gamemanager.module.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.gamemanager.system.service.NotificationsPushService;
import cn.brivovia.library.task.TaskIdler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The app alarm: once a job registers (the push service registers its promote-splash check,
 * type 1008), the alarm controller keeps a repeating five-minute alarm, and each alarm runs the
 * jobs whose time has come.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmModuleTest {

    @Test
    public void theRepeatingAlarmRunsTheRegisteredJobs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<NotificationsPushService> service =
                Robolectric.buildService(NotificationsPushService.class).create();
        // Runs the tasks the service's creation queued, so the alarm exists before the scheduled
        // alarms are read.
        TaskIdler.idle();

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm repeating = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // 300000 ms is 5 × 60 × 1000, five minutes; alarms with any other interval are
            // ignored, and the last match is kept.
            if (alarm.getIntervalMs() == 300000) {
                repeating = alarm;
            }
        }
        assertNotNull(repeating);

        // Removing the time first means any non-zero value read later was written by this alarm's
        // run, not by an earlier one.
        AppEnvironment.getInstance().getPreferences().remove("prefs_key_notification_check_promote_splash_last_time");
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).setAction("com.aligame.gamemanager.supreme.alarm.action"));
        // Polls for up to 10 s. Each round runs pending tasks, reads the time (0 while missing)
        // and sleeps 20 ms; the loop ends as soon as the value is non-zero.
        long deadline = System.currentTimeMillis() + 10000;
        long ran = 0;
        while (ran == 0 && System.currentTimeMillis() < deadline) {
            TaskIdler.idle();
            ran = AppEnvironment.getInstance().getPreferences().getLong("prefs_key_notification_check_promote_splash_last_time", 0);
            Thread.sleep(20);
        }
        assertTrue(ran > 0);
        service.destroy();
    }
}
