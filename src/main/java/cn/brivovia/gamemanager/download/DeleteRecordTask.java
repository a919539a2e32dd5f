/*
 * Removes one download record off the calling thread and then announces the removal.
 * doInBackground stops the record's download and deletes the record, passing deleteFile through.
 * onPostExecute then emits a cancel event followed by a delete-complete event, each carrying the
 * record under "download_record".
 */
package cn.brivovia.gamemanager.download;

import android.os.AsyncTask;
import android.os.Bundle;

import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.framework.ipc.ProcessManager;

final class DeleteRecordTask extends AsyncTask<Object, Integer, Object> {
    final DownloadRecord record;
    final boolean deleteFile;

    DeleteRecordTask(DownloadRecord record, boolean deleteFile) {
        this.record = record;
        this.deleteFile = deleteFile;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The download is stopped before its record is deleted, so the deletion acts on a task
        // that is no longer running.
        DownloadAssistant.stopDownloadTask(this.record);
        DownloadAssistant.deleteDownloadRecord(this.record, this.deleteFile);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // In the main process the events go straight to the framework environment inside a Bundle.
        // Any other process sends the same two event names and key through IPCNotificationTransfer
        // instead.
        if (ProcessManager.getInstance().isMainProcess()) {
            Bundle extra = new Bundle();
            extra.putParcelable("download_record", this.record);
            FrameworkContext.getInstance().getEnvironment()
                    .sendNotification(Event.create("base_biz_download_event_cancel", extra));
            FrameworkContext.getInstance().getEnvironment()
                    .sendNotification(Event.create("base_biz_delete_download_record_complete", extra));
            return;
        }
        IPCNotificationTransfer.sendNotification("base_biz_download_event_cancel", "download_record",
                this.record);
        IPCNotificationTransfer.sendNotification("base_biz_delete_download_record_complete", "download_record",
                this.record);
    }
}
