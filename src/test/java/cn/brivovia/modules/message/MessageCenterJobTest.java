/*
 * Starts the app through StartHost with a connected Wi-Fi network and waits for the start to ask
 * for NotificationsPushService with the force-push action. It then runs that service by hand and
 * waits for notice 401 to be stored. Next it clicks the home toolbar's message button and then the
 * settings button on the host's top activity. It checks the fragment shown, the visible text and
 * the stored preference. The host is stopped after the test only if it was started.
 */
package cn.brivovia.modules.message;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.brivovia.gamemanager.notify.NotificationDao;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.gamemanager.system.service.NotificationsPushService;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.message.fragment.MessageCenterFragment;
import cn.brivovia.message.fragment.MessageSettingsFragment;

import com.aligame.gamemanager.supreme.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The home toolbar's message button opens the message centre with the notices the push service
 * stored after the start; its settings turn the notices off.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterJobTest {
    private StartHost host;

    @After
    public void stopHost() {
        // start may fail before host is assigned, so there is a host to stop only when it is not
        // null.
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void theMessageButtonShowsTheStoredNoticesAndTheirSetting() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is set before the start, so the start sees a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        host = StartHost.start(null, 3000);
        // the system starts the push service the start asks for; it stores the fetched notices
        Intent fetch = null;
        // Up to 100 rounds of 100 ms of host time. Each round drains every service started so far,
        // keeps the force-push intent and ignores the rest; the loop ends as soon as that intent
        // is found.
        for (int i = 0; i < 100 && fetch == null; i++) {
            host.run(100);
            Intent next;
            // Robolectric records started services instead of running them, so the intent is taken
            // here and the service is built by hand below.
            while ((next = shadowOf(host.app).getNextStartedService()) != null) {
                if (NotificationsPushService.NOTIFICATION_FORCE_PUSH_TYPE.equals(next.getAction())) {
                    fetch = next;
                }
            }
        }
        assertNotNull(fetch);
        // Creates the service and delivers the intent with flags 0 and start id 1, as a system
        // start would.
        Robolectric.buildService(NotificationsPushService.class, fetch).create().startCommand(0, 1);
        NotificationDao dao = DbHelper.getDao(NotificationDao.class);
        // Polls the DAO for notice 401 with the same 100 x 100 ms budget. On timeout the loop
        // simply ends, and the text check below fails.
        for (int i = 0; i < 100 && dao.findByMsgId(401) == null; i++) {
            host.run(100);
        }

        host.top().findViewById(R.id.btn_message_box).performClick();
        host.run(500);
        assertTrue(host.topFragment() instanceof MessageCenterFragment);
        // The visible texts are the failure message, so a failure shows what was on screen.
        assertTrue(host.visibleTexts().toString(), host.visibleTexts().contains("Maintenance"));

        host.top().findViewById(R.id.btn_message_settings).performClick();
        host.run(500);
        assertTrue(host.topFragment() instanceof MessageSettingsFragment);
        host.top().findViewById(R.id.cb_receive_notifications).performClick();
        // getBoolean defaults to true, so only a false value actually written by the checkbox
        // click passes this check.
        assertFalse(AppEnvironment.getInstance().getPreferences().getBoolean("pref_receive_notifications", true));
    }
}
