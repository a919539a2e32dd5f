/*
 * Login callback that, once login succeeds, sends the FORUM_OPEN notification with an empty Bundle
 * through the framework's shared environment. Only the success case is handled here.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.modules.forum.notify.ForumNotifications;

final class ForumOpenCallback implements BaseFragmentWrapper.LoginCallback {
    final GameDetailNativePage page;

    ForumOpenCallback(GameDetailNativePage gameDetailNativePage) {
        this.page = gameDetailNativePage;
    }

    @Override
    public final void onLoginSuccess() {
        FrameworkContext.getInstance().getEnvironment().sendNotification(ForumNotifications.FORUM_OPEN, new Bundle());
    }
}
