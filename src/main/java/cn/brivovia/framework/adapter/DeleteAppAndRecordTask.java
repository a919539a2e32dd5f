/*
 * Sends the download_delete_download_app_and_record message through the framework environment,
 * with the download record in the bundle under download_record. bundle_only_db is false here.
 * DeleteRecordOnlyTask sends the same message with that flag set to true, and that flag is the
 * only difference between the two tasks.
 */
package cn.brivovia.framework.adapter;

import android.os.Bundle;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

final class DeleteAppAndRecordTask extends BaseTask {
    DeleteAppAndRecordTask(DownloadMonitor monitor, String taskFlag, EventType eventType, DownloadRecord downloadRecord) {
        super(taskFlag, eventType);
        this.owner = monitor;
        this.record = downloadRecord;
    }
    final DownloadMonitor owner;
    final DownloadRecord record;

    @Override
    public final void run() {
        Bundle bundle;
        bundle = new Bundle();
        bundle.putParcelable("download_record", record);
        bundle.putBoolean("bundle_only_db", false);
        FrameworkContext.getInstance().getEnvironment().sendMessage("download_delete_download_app_and_record", bundle);
    }

}
