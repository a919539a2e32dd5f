/*
 * A scheduled task that holds one check result and its owning callback. When run, it hands the
 * result and the callback's checker to DownloadChecker.handleCheckResult; the task name and event
 * type are passed up to BaseTask.
 */
package cn.brivovia.gamemanager.download.precheck;

import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

/**
 * Check download task
 */
final class CheckDownloadTask extends BaseTask {
    final CheckBeforeDownloadCallback owner;
    final CheckResult result;

    CheckDownloadTask(CheckBeforeDownloadCallback checkBeforeDownloadCallback, String downloadCheckUtilcheckBeforeDownload, EventType ui, CheckResult result) {
        super(downloadCheckUtilcheckBeforeDownload, ui);
        this.owner = checkBeforeDownloadCallback;
        this.result = result;
    }

    @Override
    public final void run() {
        DownloadChecker.handleCheckResult(owner.checker, result);
    }
}
