package cn.brivovia.library.stat.behavior;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;

/**
 * statName carries the id list from joinIds, e.g. "(3,7)". Success deletes those rows in an IO
 * task, and an error deletes nothing, so the rows stay for the next upload.
 */
final class UploadCallback implements RequestManager.RequestCallback {
    final BehaviorStat owner;
    final String statName;

    UploadCallback(BehaviorStat owner, String statName) {
        this.owner = owner;
        this.statName = statName;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        String ids = statName;
        if (!TextUtils.isEmpty(ids)) {
            TaskScheduler.execute(new DeleteStatTask(owner, EventType.IO, ids));
        }
    }

    @Override
    public final void onRequestError(Request arg0, Bundle arg1, int arg2, int arg3, String arg4) {
    }
}
