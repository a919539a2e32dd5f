/*
 * Relies on the start of the test run's default application having set up HadManager. After
 * TaskIdler drains background tasks, it checks the waiter flag, the callback type, the engine lock
 * and the enabled setup controller.
 */
package cn.brivovia.library.installer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.brivovia.library.task.TaskIdler;

import com.common.foreground.HadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start sets the install-hijack SDK up off the main thread, with the app's install
 * callback, and lets the waiters go on.
 */
@RunWith(RobolectricTestRunner.class)
public class HadInstallerTest {

    @Test
    public void theStartSetsTheSdkUp() throws Exception {
        // The setup runs off the main thread, so queued tasks are drained before any flag is read.
        TaskIdler.idle();
        assertTrue(InitWaiter.initialized);
        assertTrue(HadManager.engine.callback instanceof InstallSuccessCallback);
        assertNotNull(HadManager.engine.lock);
        assertTrue(HadManager.setupController.enabled);
    }
}
