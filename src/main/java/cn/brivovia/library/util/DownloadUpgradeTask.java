/*
 * Background task run from the upgrade dialog's left button: it deletes the listener's download
 * file, then hands off to a UI task that starts the upgrade service.
 */
package cn.brivovia.library.util;

import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

/**
 * 下载更新后台任务
 */
final class DownloadUpgradeTask extends BaseTask {

    final UpgradeDialogClickListener listener;

    DownloadUpgradeTask(UpgradeDialogClickListener translateData, String name, EventType eventType) {
        super(name, eventType);
        listener = translateData;
    }

    @Override
    public final void run() {
        FileUtil.deleteFile(listener.file, false);

        // The follow-up task gets this task so it can reach the listener's context, URL and file
        // name.
        TaskScheduler.post(new StartUpgradeServiceTask(this, "BusinessUtil[showUpgradeInstallDialog2]", EventType.UI));
    }
}
