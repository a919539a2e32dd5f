/*
 * Runs when a progress task ends: it unregisters the task from its LifecycleActivity so that later
 * lifecycle events no longer reach it, then dismisses the task's dialog if it is still showing.
 */
package cn.brivovia.library.crop;

/**
 * Ends a progress task: the task stops following its activity and its dialog goes, if it is still
 * shown.
 */
final class CleanupRunnable implements Runnable {

    final ImageCropUtils.ProgressTask task;

    CleanupRunnable(ImageCropUtils.ProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.removeLifecycleListener(task);
        // Checking the window and isShowing first means an already-gone dialog is not dismissed a
        // second time.
        if (task.dialog.getWindow() != null && task.dialog.isShowing()) {
            task.dialog.dismiss();
        }
    }
}
