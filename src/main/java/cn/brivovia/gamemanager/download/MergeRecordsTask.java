/*
 * Background task that merges a list of download wrappers with stored records and install states.
 * It then posts a UI-type task that calls the completion listener.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

public final class MergeRecordsTask extends BaseTask {

    final List<DownLoadItemDataWrapper> wrappers;

    final DownloadHelper.OnCompleteListener callback;

    public MergeRecordsTask(EventType type, List<DownLoadItemDataWrapper> wrappers, DownloadHelper.OnCompleteListener callback) {
        super(type);
        this.wrappers = wrappers;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The merge changes the wrappers in place, so the listener sees the results in the same
        // list that was passed in, and the return value is not needed.
        DownloadHelper.mergeRecords(wrappers);
        // Posting a separate UI-type task makes the listener run only after the merge has
        // finished.
        TaskScheduler.post(new NotifyCallbackTask(this, EventType.UI));
    }
}
