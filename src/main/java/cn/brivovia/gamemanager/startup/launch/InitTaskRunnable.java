/*
 * Adapts a StartupTask to Runnable so runAfterInit can hand it to TaskExecutor; a null task does
 * nothing.
 */
package cn.brivovia.gamemanager.startup.launch;

import cn.brivovia.gamemanager.startup.launch.task.StartupTask;

final class InitTaskRunnable implements Runnable {
    final StartupTask task;

    InitTaskRunnable(StartupTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task != null) task.execute();
    }
}
