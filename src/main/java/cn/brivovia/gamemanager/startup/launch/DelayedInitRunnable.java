/*
 * Sends the delayed-init notification when run: always if scheduled is true, otherwise only when
 * no splash is showing at that moment; scheduleDelayedInit posts it.
 */
package cn.brivovia.gamemanager.startup.launch;

import cn.brivovia.gamemanager.startup.StartupState;

final class DelayedInitRunnable implements Runnable {

    final boolean scheduled;

    DelayedInitRunnable(boolean scheduled) {
        this.scheduled = scheduled;
    }

    @Override
    public final void run() {
        if (scheduled) {
            StartupHelper.sendDelayInit();
        } else if (!StartupState.splashShowing) {
            StartupHelper.sendDelayInit();
        }
    }

}
