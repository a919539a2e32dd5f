/*
 * Builds a "startup_complete" event with the channel id, the version and the elapsed time, and
 * reports it on the "forced" channel when the scheduler runs the job.
 */
package cn.brivovia.gamemanager.startup.launch;

import android.content.Context;

import cn.brivovia.gamemanager.startup.launch.stat.SplashStats;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.event.StatReporter;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.util.AppInfoUtil;
import cn.brivovia.library.util.AppUtil;

/**
 * Reports that the app's start is complete, with its channel, version and how long the process
 * has run.
 */
final class StartupStatJob extends BaseTask {

    StartupStatJob(Class<?> source, EventType eventType) {
        // The name is the source class's simple name with a suffix; MainActivity, for example,
        // gives "MainActivity[startupStat]".
        super(source.getSimpleName() + "[startupStat]", eventType);
    }

    @Override
    public void run() {
        Context context = AppEnv.getInstance().getContext();
        // cost is the milliseconds since SplashStats' startTime: a startTime of 1000 and a clock
        // of 3500 give "2500".
        StatEvent event = StatEvent.create("startup_complete")
                .put("chl", AppUtil.getChannelId(context))
                .put("ver", AppInfoUtil.getVersion(context))
                .put("cost", String.valueOf(System.currentTimeMillis() - SplashStats.getInstance().startTime));
        StatReporter.report("forced", event);
    }
}
