/*
 * Checks that the log-config notification changes which levels StatLogConfig reports as enabled
 * only when its intent carries the expected token. The test starts a StartHost, sends
 * notifications through the framework environment with sendLevels, and lets host.run(0) handle
 * them before it asserts. stopHost stops the host after each test, so the next test starts a fresh
 * one.
 */
package cn.brivovia.library.stat.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.env.AppEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After the start, the log-config notification with the debug token sets the printed log levels;
 * one without the token changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StatLogConfigTest {
    private StartHost host;

    @After
    public void stopHost() {
        if (host != null) {
            host.stop();
        }
    }

    /**
     * Puts token and printLevel into an Intent as extras, stores that intent in a Bundle under the
     * key AppEnv supplies, and sends it as the event AppEnv names, so the test uses the same
     * notification path as any other sender.
     */
    private static void sendLevels(String token, int printLevel) {
        Intent intent = new Intent().putExtra("token", token).putExtra("printLevel", printLevel);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AppEnv.getInstance().getLogConfigIntentKey(), intent);
        FrameworkContext.getInstance().getEnvironment().sendNotification(AppEnv.getInstance().getLogConfigEventName(), bundle);
    }

    @Test
    public void onlyTheTokenedNoticeSetsTheLevels() throws Exception {
        host = StartHost.start(null, 0);

        // 6 is binary 110: it has the 2 bit set and the 1 bit clear, which matches the two
        // assertions below.
        sendLevels("<debug-token>", 6);
        // Runs what the host has queued, so the notification is handled before the levels are
        // read.
        host.run(0);
        assertTrue(StatLogConfig.isLevelEnabled(2));
        assertFalse(StatLogConfig.isLevelEnabled(1));

        // 255 would turn every level on if it were accepted, so level 1 staying off shows the
        // notice without the token changed nothing.
        sendLevels("other", 255);
        host.run(0);
        assertFalse(StatLogConfig.isLevelEnabled(1));
    }
}
