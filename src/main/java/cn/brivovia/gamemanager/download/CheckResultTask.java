/*
 * Acts on a finished pre-check. It reports the check event, then either starts the download or
 * calls the caller's onFailure, and finally logs the outcome and reports the result code against
 * the item's download path. All inputs come from the CheckResultCallback that queued it.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.gamemanager.download.precheck.DownloadChecker;
import cn.brivovia.gamemanager.download.precheck.DownloadChecker2;
import cn.brivovia.library.stat.log.StatLogger;

final class CheckResultTask implements Runnable {
    final CheckResultCallback parent;
    final DownloadChecker2.CheckResult result;

    CheckResultTask(CheckResultCallback parent, DownloadChecker2.CheckResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public final void run() {
        CheckResultCallback parent = this.parent;
        DownloadChecker2.CheckResult result = this.result;
        // The event is sent before branching, so both successful and failed checks are recorded.
        DownloadAssistant.sendDownloadCheckEvent(false, parent.wrapper, result.success);
        if (result.success) {
            DownloadAssistant.startDownloadTask(parent.wrapper, parent.callback, result.downloadConfirmed);
        } else {
            parent.callback.onFailure(parent.wrapper);
        }
        StatLogger.debug("Download### " + parent.wrapper.getGameName()
                + " check end result is:" + result.success);
        // Runs after either branch, so every check's code is reported, whatever the outcome.
        DownloadChecker.reportCheckResult(result.code, parent.wrapper.downloadPath);
    }
}
