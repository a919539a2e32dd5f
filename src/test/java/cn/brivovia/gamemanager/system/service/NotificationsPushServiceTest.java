/*
 * Checks the push service from the app's start to the status bar. setUp gives Robolectric a
 * connected Wi-Fi network. The test runs the start in slices until a started-service intent with
 * the force-push action appears, then builds and starts the service with that intent. It polls the
 * notification manager, idling background tasks, until the notice is shown. The rest reads the
 * stored rows through NotificationDao to check their statuses, the shown title, the alarm for a
 * later notice and a notice left waiting.
 */
package cn.brivovia.gamemanager.system.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.brivovia.gamemanager.notify.NotificationDao;
import cn.brivovia.gamemanager.notify.NotificationItem;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.task.TaskIdler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The message centre's push service, asked by the app's start to fetch the notices (the start's
 * broadcast reaches it through NotificationsReceiver), stores those the backend stand-in has and shows them in the status bar at once (they have no display time), marking
 * them shown.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsPushServiceTest {

    private StartHost host;

    @Before
    public void setUp() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The fetch runs against a connected Wi-Fi network, set before each test so it is in place
        // when the start fires.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void fetchedNoticesAreStoredAndShown() throws Exception {
        host = StartHost.start(null, 3000);
        // the start's broadcast comes once its init has completed
        Intent start = null;
        // Up to 100 slices of 100 ms, so at most 10 s of host time; each slice drains every
        // started-service intent queued so far, keeping the one with the force-push action, and
        // the loop stops after the first slice that found it.
        for (int i = 0; i < 100 && start == null; i++) {
            host.run(100);
            Intent next;
            while ((next = shadowOf(host.app).getNextStartedService()) != null) {
                if (NotificationsPushService.NOTIFICATION_FORCE_PUSH_TYPE.equals(next.getAction())) {
                    start = next;
                }
            }
        }
        assertNotNull("the start asks the push service to fetch the notices", start);
        // startCommand(0, 1) passes no flags and start id 1; the service is built from the intent
        // the start sent, so it sees the same action and extras.
        ServiceController<NotificationsPushService> service = Robolectric.buildService(NotificationsPushService.class,
                start).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        // The service works on background tasks, so the loop idles them and looks again every 20
        // ms, up to 10 s of wall time.
        long deadline = System.currentTimeMillis() + 10000;
        while (shown == null && System.currentTimeMillis() < deadline) {
            TaskIdler.idle();
            // Notices of type 1 are shown under the id 1008613.
            shown = shadowOf(manager).getNotification(1008613);
            Thread.sleep(20);
        }
        NotificationDao dao = DbHelper.getDao(NotificationDao.class);
        // Message 401 is one of the fetched notices and has to be marked shown once it is
        // displayed.
        assertEquals(NotificationsPushService.NOTIFICATIONS_STATUS_SHOWED, dao.findByMsgId(401).status);
        // The last type-1 notice stored and shown is the one in the status bar.
        String lastTypeOne = null;
        for (NotificationItem item : dao.queryAll()) {
            if (item.typeId == 1 && item.status == NotificationsPushService.NOTIFICATIONS_STATUS_SHOWED && lastTypeOne == null) {
                lastTypeOne = item.title;
            }
        }
        assertEquals(lastTypeOne, shadowOf(shown).getContentTitle().toString());
        // a notice for later waits for its alarm; one whose valid days are over is not shown
        NotificationItem later = dao.findByMsgId(405);
        assertEquals(NotificationsPushService.NOTIFICATIONS_STATUS_WAITSHOW, later.status);
        boolean alarmSet = false;
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Alarms are matched by exact trigger time, so message 405's stored displayTime must
            // equal the time an alarm was set for; |= keeps the flag true once any alarm matches.
            alarmSet |= alarm.getTriggerAtMs() == later.displayTime;
        }
        assertTrue(alarmSet);
        // Message 406 stays waiting and is never marked shown.
        assertEquals(NotificationsPushService.NOTIFICATIONS_STATUS_WAITSHOW, dao.findByMsgId(406).status);
        // Ends the service lifecycle the test started.
        service.destroy();
    }
}
