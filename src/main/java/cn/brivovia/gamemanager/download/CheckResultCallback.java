/*
 * Receives the outcome of a download pre-check for one item and passes it to a CheckResultTask
 * through TaskScheduler. The item's wrapper and download callback go along with it, so the
 * follow-up runs as its own queued task rather than inside onResult.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.gamemanager.download.precheck.DownloadChecker2;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class CheckResultCallback implements DownloadChecker2.ResultCallback {
    final DownLoadItemDataWrapper wrapper;
    final DownloadAssistant.DownloadCallback callback;

    CheckResultCallback(DownLoadItemDataWrapper wrapper, DownloadAssistant.DownloadCallback callback) {
        this.wrapper = wrapper;
        this.callback = callback;
    }

    @Override
    public final void onResult(DownloadChecker2.CheckResult result) {
        TaskScheduler.execute(new CheckResultTask(this, result));
    }
}
