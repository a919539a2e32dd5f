/*
 * Runs as one repeating IO task. start posts a new instance after one interval; each run does the
 * upload steps, then posts itself again with the interval read afresh.
 */
package cn.brivovia.library.stat;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.stat.behavior.BehaviorStat;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

import com.aligame.gamemanager.supreme.R;

/**
 * Sends the statistics every send interval: the WA events are persisted into the counted stats,
 * the counts and the behaviour lines are flushed to the store, and every stored row is uploaded
 * (the rows are deleted once the server has taken them). The interval, in seconds, is the test
 * page's setting "setting_state_time", R.integer.send_stat_interval when unset.
 */
public final class StatUploadScheduler extends BaseTask {

    private StatUploadScheduler() {
        super("StatUploadScheduler", EventType.IO);
    }

    /**
     * Schedules the first upload one interval from now.
     */
    public static void start() {
        // Each call posts a new task, so calling start twice creates two independent upload loops.
        TaskScheduler.postDelayed(intervalMillis(), new StatUploadScheduler());
    }

    static long intervalMillis() {
        int defaultSeconds = AppEnv.getInstance().getContext().getResources().getInteger(R.integer.send_stat_interval);
        // The setting is in seconds, so 30 gives 30000 ms; multiplying by a long keeps large
        // values from overflowing an int.
        return AppEnvironment.getInstance().getPreferences().getInt("setting_state_time", defaultSeconds) * 1000L;
    }

    @Override
    public void run() {
        // The order matters: both flushes come before the uploads, so the rows just stored are
        // sent in this same round.
        com.wa.base.wa.c_2.a(0);
        StatAggregator.getInstance().flush();
        BehaviorStat.getInstance().flush();
        StatAggregator.getInstance().uploadByPriority(1);
        BehaviorStat.getInstance().uploadByPriority(1);
        // The interval is read again each round, so a changed setting applies from the next post
        // onward.
        TaskScheduler.postDelayed(intervalMillis(), this);
    }
}
