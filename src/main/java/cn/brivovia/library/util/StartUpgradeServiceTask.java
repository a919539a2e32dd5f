/*
 * Starts UpgradeService with the download URL and file name held by the dialog listener, reached
 * through the DownloadUpgradeTask that posted this task. It then tells the user that the
 * background download has begun.
 */
package cn.brivovia.library.util;

import android.content.Intent;

import cn.brivovia.gamemanager.system.service.UpgradeService;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

final class StartUpgradeServiceTask extends BaseTask {

    final DownloadUpgradeTask downloadTask;

    StartUpgradeServiceTask(DownloadUpgradeTask downloadUpgradeTask, String name, EventType eventType) {
        super(name, eventType);
        downloadTask = downloadUpgradeTask;
    }

    @Override
    public final void run() {
        // All values are read through downloadTask.listener, so they are the ones captured when
        // the dialog listener was built.
        Intent updateIntent = new Intent(downloadTask.listener.context, UpgradeService.class);
        updateIntent.putExtra("bundle_app_url", downloadTask.listener.appUrl);
        updateIntent.putExtra("bundle_fileName", downloadTask.listener.fileName);
        downloadTask.listener.context.startService(updateIntent);
        CommonUtil.showToast("启动后台下载...");
    }
}
