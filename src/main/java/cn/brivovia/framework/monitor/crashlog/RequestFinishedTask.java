/*
 * Carries a finished upload request and its reply bundle onto TaskScheduler, so
 * CrashLogReporter.processRequestFinished runs as a task there rather than inside the network
 * callback.
 */
package cn.brivovia.framework.monitor.crashlog;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

final class RequestFinishedTask extends BaseTask {
    final Bundle bundle;
    final CrashLogReporter reporter;
    final Request request;

    RequestFinishedTask(CrashLogReporter crashLogReporter, String name, EventType eventType, Request request, Bundle bundle) {
        super(name, eventType);
        this.reporter = crashLogReporter;
        this.request = request;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        this.reporter.processRequestFinished(this.request, this.bundle);
    }
}
