/*
 * Batch form of single-record deletion: doInBackground stops and deletes each record in the list,
 * then onPostExecute announces a cancel and a delete-complete event per record. A null or empty
 * list makes both phases do nothing. Elements are cast to DownloadRecord in one phase and to
 * Parcelable in the other, so the list must hold only DownloadRecord objects.
 */
package cn.brivovia.gamemanager.download;

import android.os.Bundle;
import android.os.Parcelable;

import cn.brivovia.framework.ipc.ProcessManager;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.thread.task.core.BaseAsyncTask;

import java.util.List;

final class DeleteRecordsTask extends BaseAsyncTask<Object, Integer, Object> {
    final List records;
    final boolean deleteFile;

    DeleteRecordsTask(List records, boolean deleteFile) {
        this.records = records;
        this.deleteFile = deleteFile;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        if (this.records != null && this.records.size() > 0) {
            // Records are handled one at a time, stop then delete, so each record's download is
            // halted before that same record is removed.
            for (int i = 0; i < this.records.size(); i++) {
                DownloadAssistant.stopDownloadTask((DownloadRecord)this.records.get(i));
                DownloadAssistant.deleteDownloadRecord((DownloadRecord)this.records.get(i), this.deleteFile);
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The process check is made once, so every record in the batch uses the same delivery
        // route.
        boolean buildInProcess = ProcessManager.getInstance().isMainProcess();
        if (this.records != null && this.records.size() > 0) {
            for (int i = 0; i < this.records.size(); i++) {
                if (buildInProcess) {
                    // A fresh Bundle per record means each pair of events names exactly one
                    // record; with three records, six events are sent.
                    Bundle extra = new Bundle();
                    extra.putParcelable("download_record", (Parcelable)this.records.get(i));
                    FrameworkContext.getInstance().getEnvironment()
                            .sendNotification(Event.create("base_biz_download_event_cancel", extra));
                    FrameworkContext.getInstance().getEnvironment()
                            .sendNotification(Event.create("base_biz_delete_download_record_complete", extra));
                } else {
                    IPCNotificationTransfer.sendNotification("base_biz_download_event_cancel", "download_record",
                            (Parcelable)this.records.get(i));
                    IPCNotificationTransfer.sendNotification("base_biz_delete_download_record_complete", "download_record",
                            (Parcelable)this.records.get(i));
                }
            }
        }
    }
}
