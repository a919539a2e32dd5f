/*
 * Runs StartupHelper.sendDelayInit; postDelayInit schedules it through TaskScheduler after its
 * computed delay.
 */
package cn.brivovia.gamemanager.startup.launch;

final class DelayInitRunnable implements Runnable {
    @Override
    public final void run() {
        StartupHelper.sendDelayInit();
    }
}
