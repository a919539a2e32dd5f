/*
 * Task queued by SplashFragment.finishSplash with the NETWORK event type; when the task scheduler
 * runs it, it starts the shared StartupTaskRunner instance.
 */
package cn.brivovia.gamemanager.startup.fragment;

import cn.brivovia.gamemanager.startup.sns.StartupTaskRunner;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

final class PromoteSplashTask extends BaseTask {
    final SplashFragment fragment;

    PromoteSplashTask(SplashFragment splashFragment, EventType eventType) {
        super(eventType);
        this.fragment = splashFragment;
    }

    @Override
    public final void run() {
        StartupTaskRunner.getInstance().run();
    }
}
