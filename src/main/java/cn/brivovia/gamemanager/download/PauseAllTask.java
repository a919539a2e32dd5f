/*
 * Runs on the download service's task thread and pauses the whole queue in one pass. It empties
 * the pending keys, then passes the waiting map and after it the downloading map to pauseRecords,
 * each time with the two flags fixed at construction.
 */
package cn.brivovia.gamemanager.download;

/**
 * Pauses every running and waiting task of the download service, on its task thread.
 */
final class PauseAllTask implements Runnable {
    final DownloadService service;
    /** Also takes the notifications away, instead of showing them as paused. */
    final boolean cancelNotification;
    /** Marks the tasks as paused to be resumed (state 9) instead of paused (state 2). */
    final boolean pendingResume;

    PauseAllTask(DownloadService service, boolean cancelNotification, boolean pendingResume) {
        this.service = service;
        this.cancelNotification = cancelNotification;
        this.pendingResume = pendingResume;
    }

    @Override
    public final void run() {
        // Emptied first, so that after the run no game is left pending.
        service.pendingKeys.clear();
        service.pauseRecords(service.waitingRecords, cancelNotification, pendingResume);
        service.pauseRecords(service.downloadingRecords, cancelNotification, pendingResume);
    }
}
