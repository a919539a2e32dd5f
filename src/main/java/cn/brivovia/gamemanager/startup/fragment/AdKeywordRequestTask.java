/*
 * When the scheduler runs this task for its event type, it sends the keyword-refresh notification
 * through the framework environment.
 */
package cn.brivovia.gamemanager.startup.fragment;

import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

/**
 * When the splash goes, asks the home page to take the search boxes' recommended (ad) keywords
 * afresh ("base_biz_refresh_cate_key_word").
 */
final class AdKeywordRequestTask extends BaseTask {
    final RemoteSplashFragment fragment;

    AdKeywordRequestTask(RemoteSplashFragment fragment, EventType eventType) {
        super(eventType);
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Environment environment = FrameworkContext.getInstance().getEnvironment();
        // With no environment yet, nothing is sent and the request is dropped rather than kept for
        // later.
        if (environment != null) {
            environment.sendNotification("base_biz_refresh_cate_key_word");
        }
    }
}
