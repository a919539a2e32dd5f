/*
 * Runs StartupHelper.initDeferred; scheduleDeferredInit posts it to the main looper.
 */
package cn.brivovia.gamemanager.startup.launch;

final class DeferredInitRunnable implements Runnable {
    @Override
    public final void run() {
        StartupHelper.initDeferred();
    }
}
