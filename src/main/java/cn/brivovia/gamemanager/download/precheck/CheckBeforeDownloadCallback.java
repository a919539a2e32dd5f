/*
 * Forwards each check result to a CheckDownloadTask scheduled as a UI event. That task then calls
 * DownloadChecker.handleCheckResult with this callback's checker.
 */
package cn.brivovia.gamemanager.download.precheck;

import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;

/**
 * 校验完成后的回调，在 UI 线程处理校验结果
 */
public final class CheckBeforeDownloadCallback implements DownloadCheckCallback {
    final DownloadChecker checker;

    public CheckBeforeDownloadCallback(DownloadChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void onCheckResult(CheckResult result) {
        TaskScheduler.execute(new CheckDownloadTask(this, "DownloadCheckUtil[checkBeforeDownload]", EventType.UI, result));
    }
}
