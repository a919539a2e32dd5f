/*
 * Runs with the UI event type and calls the listener held by the given MergeRecordsTask. That
 * listener must be non-null.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

/**
 * 合并记录完成后通知回调的任务
 */
final class NotifyCallbackTask extends BaseTask {

    final MergeRecordsTask task;

    NotifyCallbackTask(MergeRecordsTask task, EventType type) {
        super(type);
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onComplete();
    }
}
