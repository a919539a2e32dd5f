package cn.brivovia.library.stat.behavior;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;

/**
 * ids carries the id list from joinIds, e.g. "(3,7)". Success deletes those rows in an IO
 * task, and an error deletes nothing, so the rows stay for the next upload.
 */
final class UploadCallback implements RequestManager.RequestCallback {
    final BehaviorStat owner;
    final String ids;

    UploadCallback(BehaviorStat owner, String ids) {
        this.owner = owner;
        this.ids = ids;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (!TextUtils.isEmpty(ids)) {
            TaskScheduler.execute(new DeleteStatTask(owner, EventType.IO, ids));
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
    }
}
