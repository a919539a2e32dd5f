/*
 * Receives a startup task's outcome, identified by the task's title, as either success or final
 * failure with its error.
 */
package cn.brivovia.gamemanager.startup.launch.task;

/**
 * Told how a queued startup task ended.
 */
public interface StartupTaskCallback {
    void onTaskSuccess(String title);

    /**
     * The task failed on its last try.
     */
    void onTaskFailed(String title, Throwable error);
}
