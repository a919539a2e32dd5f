/*
 * Holds a batch of items along with the activity, callback and dialog settings that were current
 * when it was built. When execute is called, it re-enters
 * DownloadAssistant.checkAndAddMultiDownload with exactly those captured arguments. Nothing runs
 * before then.
 */
package cn.brivovia.gamemanager.download;

import android.app.Activity;

import cn.brivovia.gamemanager.download.precheck.DownloadDialogSettings;
import cn.brivovia.gamemanager.download.precheck.DownloadPathGuide.DownloadConfirmAction;

import java.util.List;

final class DownloadAction implements DownloadConfirmAction {
    final List list;
    final Activity activity;
    final DownloadAssistant.DownloadCallback callback;
    final DownloadDialogSettings dialogSettings;

    DownloadAction(List list, Activity activity, DownloadAssistant.DownloadCallback callback, DownloadDialogSettings dialogSettingOption) {
        this.list = list;
        this.activity = activity;
        this.callback = callback;
        this.dialogSettings = dialogSettingOption;
    }

    @Override
    public final void execute() {
        //确认下载
        DownloadAssistant.checkAndAddMultiDownload(list, activity, callback, dialogSettings);
    }
}
