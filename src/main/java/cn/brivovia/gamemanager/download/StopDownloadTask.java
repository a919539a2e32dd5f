/*
 * Builds the game key and takes the game's records out of the running map, or else out of the
 * pending keys and the waiting map. It cancels each record's worker task by its id and rewrites
 * the unfinished ones, then refreshes the service's download state.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.packagemanager.helper.DownloadEventHelper;
import cn.brivovia.library.util.GameKeys;
import cn.brivovia.library.util.NotificationHelper;

import java.util.List;

/**
 * Stops a game's tasks on the download service's task thread: they leave the running and the
 * waiting queues, unfinished records are kept as paused (a failed one keeps its error), and the
 * next waiting game may start.
 */
final class StopDownloadTask implements Runnable {
    final DownloadService service;
    final int gameId;
    final String pkgName;
    /** Leaves the game's notification up (a failure replaces it with its retry notice). */
    final boolean needNotify;

    StopDownloadTask(DownloadService service, int gameId, String pkgName, boolean needNotify) {
        this.service = service;
        this.gameId = gameId;
        this.pkgName = pkgName;
        this.needNotify = needNotify;
    }

    @Override
    public final void run() {
        String gameKey = GameKeys.keyOf(gameId, pkgName);
        // Only a game that is not running has its pending key and waiting entry removed. A game
        // found in neither map still goes through the notification and refresh steps.
        List<DownloadRecord> records = service.downloadingRecords.remove(gameKey);
        if (records == null) {
            service.pendingKeys.remove(gameKey);
            records = service.waitingRecords.remove(gameKey);
        }
        if (records != null) {
            for (DownloadRecord record : records) {
                service.worker.cancelTask(record.id);
                // Records in state 3 or 4 keep their stored state and error. Any other record
                // becomes state 2 with error state 100, is saved, and is announced through
                // DownloadEventHelper.
                if (record.downloadState != 3 && record.downloadState != 4) {
                    record.downloadState = 2;
                    record.errorState = 100;
                    service.saveRecord(record);
                    DownloadEventHelper.notifyStateChanged(record);
                }
            }
        }
        if (!needNotify) {
            // The notification is addressed by the game key's hash code.
            NotificationHelper.getManager().cancel(gameKey.hashCode());
        }
        // Called after the maps have changed, so the refresh no longer sees this game in either
        // queue.
        service.refreshDownloadState();
    }
}
