/*
 * Wraps a DownloadChecker2 so that its startCheck runs when the scheduler executes this task,
 * under the event type chosen by whoever creates it.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.gamemanager.download.precheck.DownloadChecker2;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

final class RunCallbackTask extends BaseTask {
    final DownloadChecker2 checker;

    RunCallbackTask(EventType eventType, DownloadChecker2 checker) {
        super(eventType);
        this.checker = checker;
    }

    @Override
    public final void run() {
        checker.startCheck();
    }
}
