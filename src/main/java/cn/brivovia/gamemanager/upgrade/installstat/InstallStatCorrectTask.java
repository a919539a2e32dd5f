/*
 * When run, packs the given download record into a Bundle and sends it through the framework
 * environment as a "download_delete_download_app_and_record" message, so the deleting is done by
 * whatever handles that message.
 */
package cn.brivovia.gamemanager.upgrade.installstat;

import android.os.Bundle;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

final class InstallStatCorrectTask extends BaseTask {

    final DownloadRecord record;

    InstallStatCorrectTask(String name, EventType eventType, DownloadRecord record) {
        super(name, eventType);

        this.record = record;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("download_record", record);
        // bundle_only_db is false, so the request is not marked as database-only.
        bundle.putBoolean("bundle_only_db", false);

        FrameworkContext.getInstance().getEnvironment().sendMessage("download_delete_download_app_and_record", bundle);
    }
}
