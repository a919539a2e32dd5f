/*
 * Resumes a LoginRequiredTask after the sign-in it asked for, sending its request with the
 * callback the task already holds.
 */
package cn.brivovia.modules.feed.feedlist.model.pojo.task;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * Answer of the sign-in a LoginRequiredTask asked for: once signed in ("result" true), the task
 * sends its request with the callback it was given; otherwise nothing is sent.
 */
final class RequestAfterLoginListener extends IResultListener {

    final LoginRequiredTask task;

    RequestAfterLoginListener(LoginRequiredTask task) {
        this.task = task;
    }

    @Override
    public void onResult(Bundle bundle) {
        // A null bundle or a missing "result" counts as not signed in, since getBoolean defaults
        // to false; the request is then dropped.
        if (bundle != null && bundle.getBoolean("result")) {
            task.execute(task.callback);
        }
    }
}
