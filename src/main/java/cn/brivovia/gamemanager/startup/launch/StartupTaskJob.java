/*
 * Hands the wrapped StartupTask to StartupTaskManager.runTask when the scheduler runs it.
 */
package cn.brivovia.gamemanager.startup.launch;

import cn.brivovia.gamemanager.startup.launch.task.StartupTask;
import cn.brivovia.library.task.core.model.EventPriority;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

/**
 * Runs one startup task through its manager, once.
 */
final class StartupTaskJob extends BaseTask {
    private final StartupTaskManager manager;
    private final StartupTask task;

    StartupTaskJob(StartupTaskManager manager, EventType eventType, EventPriority priority, StartupTask task) {
        super(eventType, priority);
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        // One try, with no title or callback, so a RuntimeException is only logged through
        // StatLogger.error. Any retries must live inside the task itself, as in the manager's
        // wrappers.
        manager.runTask(null, task, null, 1, 0);
    }
}
