/*
 * Starts the app through StartHost with DebugBuildApp and sends the developer tools'
 * open-test-page broadcast. It runs the clock for one second, until TestPage is the top fragment.
 * It checks that the upload field shows the backend URL plus "/upload", types an interval, presses
 * the save button, and reads the preference key NotificationsPushService declares. host.stop runs
 * in finally, so activities and the backend end even when an assertion fails.
 */
package cn.brivovia.gamemanager.settings.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.devtool.DevToolFacade;
import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.gamemanager.system.service.NotificationsPushService;

import com.aligame.gamemanager.supreme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * In a debug build the developer tools' broadcast opens the test page; the notification interval
 * typed there is the one the push service reads, and the coverage upload goes to the address
 * set for this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DebugBuildApp.class)
public class TestPageJobTest {

    @Test
    public void theToolsOpenTheTestPageWhoseIntervalThePushServiceReads() throws Exception {
        StartHost host = StartHost.start(null, 3000);
        try {
            host.app.sendBroadcast(new Intent(DevToolFacade.ACTION_OPEN_TEST_PAGE));
            // One second of clock lets the broadcast be handled and the activity holding the page
            // be launched and hosted.
            host.run(1000);
            // The message is the top fragment's text, so a failure names the page that was shown
            // instead.
            assertTrue(String.valueOf(host.topFragment()), host.topFragment() instanceof TestPage);
            TestPage page = (TestPage) host.topFragment();

            assertEquals(host.backend.getUrl() + "/upload",
                    ((TextView) page.findViewById(R.id.emmaUploadUrl)).getText().toString());
            ((EditText) page.findViewById(R.id.editText3)).setText("600000");
            // btn3 stores the number typed into editText3; 600000 ms is ten minutes.
            page.findViewById(R.id.btn3).performClick();
            assertEquals(600000L, AppEnvironment.getInstance().getPreferences()
                    .getLong(NotificationsPushService.PREF_KEY_NOTIFICATION_PUSH_INTERVAL, 0L));
        } finally {
            host.stop();
        }
    }
}
