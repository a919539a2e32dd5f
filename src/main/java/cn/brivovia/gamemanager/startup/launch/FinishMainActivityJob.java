/*
 * When the scheduler runs it, finishes the given activity only if it is a MainActivity that is
 * still running.
 */
package cn.brivovia.gamemanager.startup.launch;

import android.app.Activity;

import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

/**
 * Closes the launcher activity, without a transition, once a pull-up has taken over.
 */
final class FinishMainActivityJob extends BaseTask {
    private final Activity activity;

    FinishMainActivityJob(EventType eventType, Activity activity) {
        super(eventType);
        this.activity = activity;
    }

    @Override
    public void run() {
        // The instanceof test also passes over a null activity, and the isFinishing test keeps a
        // second run from finishing it again.
        if (activity instanceof MainActivity && !activity.isFinishing()) {
            activity.overridePendingTransition(0, 0);
            activity.finish();
        }
    }
}
