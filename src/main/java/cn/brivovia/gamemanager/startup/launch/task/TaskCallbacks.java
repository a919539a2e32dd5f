/*
 * Holds shared StartupTaskCallback instances. DEFAULT logs a success at debug level with the task
 * title, and a failure as an error.
 */
package cn.brivovia.gamemanager.startup.launch.task;

import cn.brivovia.library.stat.log.StatLogger;

/**
 * Ready-made task callbacks.
 */
public final class TaskCallbacks {
    /**
     * Logs the outcome of the task.
     */
    public static final StartupTaskCallback DEFAULT = new StartupTaskCallback() {
        @Override
        public void onTaskSuccess(String title) {
            StatLogger.debug("startup task done: %s", title);
        }

        @Override
        public void onTaskFailed(String title, Throwable error) {
            // Only the error is logged; the title of the failed task is not part of the entry.
            StatLogger.error(error);
        }
    };

    private TaskCallbacks() {
    }
}
