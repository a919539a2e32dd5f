/*
 * Runs one archive extraction on the manager's worker thread and reports its outcome through a
 * ZipExtractListener. It prepares the target with ZipUtil.prepare, checks the archive, starts
 * extraction in async mode, then polls the shared UnzipState once a second. While busy it forwards
 * progress to the listener. When the state returns to ready it reports statistics and calls
 * onSuccess or onError. Each exit path removes the record's gameId from
 * outerManager.downloadingRecords, the map that InstallManager.install fills before posting the
 * task.
 */
package cn.brivovia.gamemanager.install;

import cn.brivovia.gamemanager.download.DownloadStatistics;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.zip.ZipExtractListener;
import cn.brivovia.library.zip.ZipUtil;
import cn.brivovia.library.zip.exception.UnzipException;
import cn.brivovia.library.zip.extract.ZipExtractor;
import cn.brivovia.library.zip.state.UnzipState;

import java.io.File;

final class ExtractTask implements Runnable {
    // 任务处理器
    private final InstallManager outerManager;
    // 任务回调
    private final ZipExtractListener callback;
    // 要处理的记录
    private final DownloadRecord record;
    // 解压目录
    private final File apkFile;

    ExtractTask(InstallManager outerManager, ZipExtractListener callback, DownloadRecord record, File apkFile) {
        this.outerManager = outerManager;
        this.callback = callback;
        this.record = record;
        this.apkFile = apkFile;
    }

    @Override
    public void run() {
        try {
            // onStart must come first because the listener builds its notification object there,
            // and the later progress and error handlers update that object.
            callback.onStart();

            ZipExtractor extractor = new ZipExtractor(record.appDestPath);

            // A failed prepare is reported as code -1, which ExtractCallback.onError treats as the
            // out-of-space case. The early return skips the removal at the end of run, so the map
            // entry is removed here.
            ZipUtil.PrepareResult prepareResult = ZipUtil.prepare(record.appDestPath, apkFile);
            if (!prepareResult.ok) {
                callback.onError(-1);
                outerManager.downloadingRecords.remove(record.gameId);
                return;
            }

            if (!extractor.isValid()) {
                // An invalid archive is reported with status -2 and zero progress and duration,
                // because no extraction time has passed yet.
                DownloadStatistics.reportUnzipStat(prepareResult.path, prepareResult.sourceSize, prepareResult.freeSize, prepareResult.totalSize, 0, 0, -2, "broken zip file ");
                callback.onError(-2);
                outerManager.downloadingRecords.remove(record.gameId);
                return;
            }

            long startTime = System.currentTimeMillis();

            UnzipState unzipState = extractor.state;
            // Async mode is set before extractTo, so completion is detected only by the polling
            // loop below, which reads the same UnzipState object.
            extractor.runAsync = true;
            extractor.extractTo(apkFile.getAbsolutePath());

            // The loop sleeps one second per tick and leaves only through the break taken once
            // state reads 0, the ready state.
            do {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                }

                // All three fields are read once per tick, so the log line and the branch below
                // see the same values.
                int state = unzipState.state;
                int result = unzipState.result;
                int currentProgress = unzipState.progress;
                StatLogger.info("UnzipState:" + ((0 == state) ? "STATE_READY" : "STATE_BUSY") + " currentProgress:" + currentProgress);

                // 检查当前解压状态，0 为就绪（解压结束）
                if (0 == state) {
                    // Result 0 means success and 2 means failure. Any other result also ends
                    // polling, but no callback runs.
                    switch (result) {
                        case 0: // 解压成功
                            DownloadStatistics.reportUnzipStat(prepareResult.path, prepareResult.sourceSize, prepareResult.freeSize, prepareResult.totalSize, currentProgress, System.currentTimeMillis() - startTime, 1, "");
                            callback.onSuccess();
                            break;
                        case 2: // 解压失败
                            Throwable error = unzipState.error;
                            InstallManager.ErrorInfo info;
                            if (null == error) {
                                info = new InstallManager.ErrorInfo(-2, "unknown");
                            } else {
                                // String.valueOf turns a null message into the text "null", so
                                // toLowerCase cannot throw. For example, "write failed: ENOSPC"
                                // becomes "write failed: enospc" and maps to code -1, "no space".
                                String msg = String.valueOf(error.getMessage()).toLowerCase();
                                if (msg.contains("enospc") || msg.contains("no space")) {
                                    info = new InstallManager.ErrorInfo(-1, "no space");
                                } else if (msg.contains("eacces")) {
                                    info = new InstallManager.ErrorInfo(-2, "permission denied");
                                } else if (msg.contains("enoent")) {
                                    info = new InstallManager.ErrorInfo(-2, "no such file or dir");
                                } else {
                                    info = new InstallManager.ErrorInfo(-2, error.getMessage());
                                }
                            }
                            // The statistics record the mapped code and message. The listener
                            // receives result itself, so onError sees 2 here and takes its
                            // non-space branch.
                            DownloadStatistics.reportUnzipStat(prepareResult.path, prepareResult.sourceSize, prepareResult.freeSize, prepareResult.totalSize, currentProgress, System.currentTimeMillis() - startTime, info.code, info.message);
                            callback.onError(result);
                            break;
                        default:
                            break;
                    }
                    break;
                } else { // 进度通知
                    callback.onProgress(currentProgress);
                }
            } while (true);
        } catch (UnzipException e) {
            // An UnzipException from any step of the try is logged and reported as -2, then falls
            // through to the removal below.
            StatLogger.error(e.toString());
            callback.onError(-2);
        }

        // Frees the gameId entry added by install. This is reached after polling ends or after an
        // UnzipException, which is logged and reported as an error.
        outerManager.downloadingRecords.remove(record.gameId);
    }
}
