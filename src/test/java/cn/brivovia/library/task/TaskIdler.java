/*
 * Lets tests wait until both the main looper and TaskScheduler's background pools have nothing
 * left to do. idle() runs the main looper's due work, then polls TaskScheduler.PENDING every 5 ms
 * until it reaches zero. It returns only when the looper is still idle after that; otherwise it
 * goes around again. Everything runs on the calling test thread.
 */
package cn.brivovia.library.task;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Test helper: runs what is due on the main looper and waits for TaskScheduler's background pools,
 * over and over, until neither has work left (background work may post UI work and back).
 */
public final class TaskIdler {

    private TaskIdler() {
    }

    public static void idle() throws InterruptedException {
        // The 10-second wall-clock budget covers all rounds together; when it runs out, the test
        // fails with an AssertionError.
        long deadline = System.currentTimeMillis() + 10000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // PENDING is read directly, which is why this helper sits in TaskScheduler's package.
            while (TaskScheduler.PENDING.get() > 0) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("background tasks still running after 10 s");
                }
                Thread.sleep(5);
            }
            // Background work that finished may have posted new messages to the looper; if any are
            // waiting, the loop idles it again.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
        }
    }
}
