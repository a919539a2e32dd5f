/*
 * Looks the game up by its game key in the service's running and waiting maps. If it is in
 * neither, it loads the main and data records through the record DAO. When any work remains, it
 * hands each present record to a DownloadRecordRunnable that runs inline on this same thread.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.util.GameKeys;

/**
 * Resumes a game's stored tasks (its main package and data package) on the download service's
 * task thread. A game that is running or waiting already, or that is complete, is left alone.
 */
final class ResumeDownloadTask implements Runnable {
    final DownloadService service;
    final int gameId;
    final String pkgName;

    ResumeDownloadTask(DownloadService service, int gameId, String pkgName) {
        this.service = service;
        this.gameId = gameId;
        this.pkgName = pkgName;
    }

    @Override
    public final void run() {
        String gameKey = GameKeys.keyOf(gameId, pkgName);
        // A game found in either map is already handled by the service, so nothing is reloaded or
        // restarted.
        if (service.downloadingRecords.containsKey(gameKey) || service.waitingRecords.containsKey(gameKey)) {
            return;
        }
        DownloadRecord main = service.recordDao.getRecord(gameId, pkgName);
        if (main == null) {
            return;
        }
        DownloadRecord data = service.recordDao.getDeltaRecord(gameId, pkgName);
        // For example, a main record in state 3 that needs no redownload and no data record means
        // nothing is done. A data record in state 2 instead would restart both records.
        if (isDone(main) && (data == null || isDone(data))) {
            return;
        }
        for (DownloadRecord record : new DownloadRecord[]{main, data}) {
            if (record != null) {
                // The error state is reset to 100 before each record is handed on.
                record.errorState = 100;
                new DownloadRecordRunnable(service, record, false).run();
            }
        }
    }

    private boolean isDone(DownloadRecord record) {
        // State 3 alone is not enough: a record the service says needs redownloading counts as
        // unfinished.
        return record.downloadState == 3 && !service.needsRedownload(record);
    }
}
