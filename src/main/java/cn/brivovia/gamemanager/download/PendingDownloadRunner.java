/*
 * Starts queued downloads for a DownloadService. While fewer than two tasks run, it takes the head
 * key of pendingKeys, starts every record listed under it in waitingRecords, then removes the key
 * from both. It stops when the queue is empty.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;

import java.util.List;

/**
 * Starts queued downloads while fewer than two tasks are running.
 */
final class PendingDownloadRunner implements Runnable {

    final DownloadService service;

    PendingDownloadRunner(DownloadService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // The running count is checked only before each key, so one key's whole list is started
        // even if that takes the count past two.
        while (service.countRunningTasks() < 2) {
            String key = service.pendingKeys.peek();
            if (key == null) {
                return;
            }
            // Each queued key must have a non-null list in waitingRecords.
            List<DownloadRecord> records = service.waitingRecords.get(key);
            for (int i = 0; i < records.size(); ++i) {
                DownloadRecord record = records.get(i);
                service.startDownloadTask(record);
            }
            // The key is removed only after all its records have been started.
            service.pendingKeys.poll();
            service.waitingRecords.remove(key);
        }
    }
}
