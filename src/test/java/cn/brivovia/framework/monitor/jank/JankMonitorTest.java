/*
 * Starts the host, waits for the jank monitor to register on the main looper, then fakes one slow
 * dispatch by printing the looper's begin and end lines around a 2.5 s sleep. The test checks that
 * the jank count rose by one both in memory and in the preferences, while the ANR count stayed at
 * 0.
 */
package cn.brivovia.framework.monitor.jank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import cn.brivovia.gamemanager.startup.StartHost;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The jank monitor the start switches on (config "native_jank", isPAOn 1): a main-looper dispatch
 * of 2 s or more counts as a jank, below the ANR time.
 */
@RunWith(RobolectricTestRunner.class)
public class JankMonitorTest {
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
    public void slowMainDispatchIsAJank() throws Exception {
        host = StartHost.start(null, 0);
        JankMonitor monitor = JankMonitor.getInstance();
        // The check starts on the monitor's executor and registers on the main looper.
        drain(monitor);
        host.run(0);
        assertTrue(monitor.registered);
        // Taken as a baseline, because the start may already have counted janks.
        int janks = monitor.jankNum;

        // The host's looper does not print its dispatches as a device's Looper.loop does: print
        // one dispatch of 2.5 s the same way.
        Printer looperLog = ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging");
        looperLog.println(">>>>> Dispatching to Handler (slow) null: 0");
        // 2.5 s is over the 2 s jank threshold but under the ANR time, so only jankNum should
        // change.
        SystemClock.sleep(2500);
        looperLog.println("<<<<< Finished to Handler (slow) null");
        drain(monitor);

        assertEquals(janks + 1, monitor.jankNum);
        // The count is also written to preferences under prefs_key_jank_num.
        assertEquals(janks + 1, AppEnvironment.getInstance().getPreferences().getInt("prefs_key_jank_num", 0));
        assertEquals(0, monitor.anrNum);
    }

    /**
     * Waits for the work queued on the monitor's (single-thread) executor.
     */
    private static void drain(JankMonitor monitor) throws Exception {
        // Waiting on the future of an empty task drains the queue only because the executor runs
        // one task at a time, so every earlier task finishes first.
        monitor.executor.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();
    }
}
