/*
 * Starts the app host, sends the exit notification through the framework environment, and checks
 * that no activity is left and the app no longer counts as in the foreground.
 */
package cn.brivovia.framework.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.genericframework.basic.FrameworkContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * "base_biz_exit" closes every activity of the app; the main process, told by the last one's
 * stop, counts itself in the background (LauncherController).
 */
@RunWith(RobolectricTestRunner.class)
public class AppExitTest {
    /**
     * Kept in a field so stopHost can stop it even when an assertion fails.
     */
    private StartHost host;

    @After
    public void stopHost() {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void exitClosesTheActivitiesAndTheAppGoesToBackground() throws Exception {
        host = StartHost.start(null, 3000);
        assertTrue(ForegroundRegistry.isForeground);

        FrameworkContext.getInstance().getEnvironment().sendNotification("base_biz_exit");
        // Lets the host run so the activities can close and the last stop can reach the main
        // process before the checks.
        host.run(200);

        assertNull(host.top());
        assertFalse(ForegroundRegistry.isForeground);
    }
}
