/*
 * Carries the arguments of a failed upload request onto TaskScheduler, so
 * CrashLogReporter.processRequestError runs as a task there rather than inside the network
 * callback.
 */
package cn.brivovia.framework.monitor.crashlog;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

final class RequestErrorTask extends BaseTask {
    final int errorCode;
    final String errorMessage;
    final Bundle bundle;
    final CrashLogReporter reporter;
    final Request request;
    final int subErrorCode;

    /**
     * errorCode receives the callback's errorType and subErrorCode receives its errorCode, in the
     * order onRequestError passes them.
     */
    RequestErrorTask(CrashLogReporter crashLogReporter, String name, EventType eventType, Request request, Bundle bundle, int errorCode, int subErrorCode, String errorMessage) {
        super(name, eventType);
        this.reporter = crashLogReporter;
        this.request = request;
        this.bundle = bundle;
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        this.reporter.processRequestError(this.request, this.bundle, this.errorCode, this.subErrorCode, this.errorMessage);
    }
}
