/*
 * Startup task queued by dispatchLaunch: it reports startup stats, broadcasts the init-complete
 * notification, then schedules the startup stat job, in that order.
 */
package cn.brivovia.gamemanager.startup.launch;

import cn.brivovia.gamemanager.startup.launch.task.StartupTask;
import cn.brivovia.genericframework.basic.FrameworkContext;

final class InitCompleteTask implements StartupTask {
    @Override
    public final void execute() {
        StartupHelper.reportStartupStats();
        FrameworkContext.getInstance().getEnvironment()
                .sendNotification("app_start_init_complete");
        StartupHelper.postStartupStat();
    }
}
