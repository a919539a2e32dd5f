/*
 * Handles the buttons of the notice dialog built by ShowDownloadNoticeTask. A positive click
 * clears the wrapper's old flag and continues the download using the task's fields and a fresh
 * DownloadDialogSettings. Any exception there is logged and swallowed. A negative click does
 * nothing here.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.gamemanager.download.precheck.DownloadDialogSettings;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.CommonDialog;

final class DownloadNoticeClickListener implements CommonDialog.OnButtonClickListener {
    final ShowDownloadNoticeTask task;

    DownloadNoticeClickListener(ShowDownloadNoticeTask task) {
        this.task = task;
    }

    @Override
    public final void onPositiveClick(boolean checked) {
        try {
            task.wrapper.setIsOld(false);
            DownloadAssistant.continueDownload(task.wrapper, task.allowNext, task.callback, task.activity, new DownloadDialogSettings());
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }

    @Override
    public final void onNegativeClick() {
    }
}
