/*
 * Applies one queued action to a download record through the service. With cancelRequested it sets
 * state 7, saves the record and broadcasts the change, and nothing is resumed. Otherwise it
 * resumes the task keyed by game id and package name. When the service says the record needs a
 * fresh download, it first resets the state to 0 and saves it.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.packagemanager.helper.DownloadEventHelper;
import cn.brivovia.library.util.GameKeys;

final class DownloadRecordRunnable implements Runnable {
    final DownloadService service;
    final DownloadRecord record;
    final boolean cancelRequested;

    DownloadRecordRunnable(DownloadService service, DownloadRecord record, boolean cancelRequested) {
        this.service = service;
        this.record = record;
        this.cancelRequested = cancelRequested;
    }

    @Override
    public final void run() {
        // Computed before the branches but only used once the record is (re)started.
        String downloadDesc = GameKeys.keyOf(record.gameId, record.pkgName);
        // 删除下载任务
        if (cancelRequested) {
            record.downloadState = 7;
            // Saved before notifying, so listeners are told only after the new state is stored.
            service.saveRecord(record);
            DownloadEventHelper.notifyStateChanged(record);
            return;
        }

        if (service.needsRedownload(record)) {
            // 初始化
            record.downloadState = 0;
            service.saveRecord(record);
            // 添加下载任务
            service.resumeDownloadTask(downloadDesc, record);
        } else {
            service.resumeDownloadTask(downloadDesc, record);
        }
    }
}
