/*
 * Starts the app through FirstCheckApp, which erases the last-check time after the hosts are set
 * but before the app's start, so the start runs as a first check. The test reads the bundled
 * default, waits until BackendStartApp has recorded a "base_biz_flex_param_changes" notification,
 * and then checks that the notification and DynamicConfigCenter both carry the served value.
 */
package cn.brivovia.library.dynamicconfig;

import static org.junit.Assert.assertEquals;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.stat.BackendStartApp;
import cn.brivovia.library.stat.StatAggregatorTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start asks the backend for the config values changed since the last check; they replace
 * the bundled defaults (here the splash wait, 3000 in the assets) and go out in
 * "base_biz_flex_param_changes".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DynamicConfigTest.FirstCheckApp.class)
public class DynamicConfigTest {

    /** The app on a device that has never checked the server's config. */
    public static class FirstCheckApp extends BackendStartApp {
        @Override
        protected void beforeStart() {
            AppEnv.getInstance().init(this);
            // Runs from beforeStart, after BackendStartApp has pointed the hosts at its server and
            // before super.onCreate, so the app's start finds no previous check time.
            AppEnvironment.getInstance().getPreferences().remove(DynamicConfigLoader.PREFS_LAST_CHECK_TIME);
        }
    }

    @After
    public void stopBackend() {
        // The server is static and started by each application's onCreate, so it is stopped after
        // every test to free its port.
        BackendStartApp.backend.stop();
    }

    @Test
    public void serverValueReplacesTheDefaultAndIsAnnounced() throws Exception {
        DynamicConfigCenter center = DynamicConfigCenter.getInstance();
        // readDefaultConfig reads the bundled values only, so it still gives "3000" whatever the
        // server has sent.
        assertEquals("3000", center.loader.readDefaultConfig().get("promote_splash_wait_time"));
        StatAggregatorTest.waitUntil(() -> !BackendStartApp.configChanges.isEmpty());
        assertEquals("2500", BackendStartApp.configChanges.get(0).get("promote_splash_wait_time"));
        // getLong reads the stored text, so "2500" comes back as 2500L.
        assertEquals(2500L, center.getLong("promote_splash_wait_time"));
    }
}
