package cn.brivovia.gamemanager.startup.fragment;

import android.text.TextUtils;

import cn.brivovia.framework.router.Router;
import cn.brivovia.gamemanager.startup.splash.SplashInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;

/**
 * A tap on a promotion page: records it, ends the splash and opens the page's link over home.
 */
final class SplashClickRunnable implements Runnable {
    final RemoteSplashFragment fragment;
    final SplashInfo info;

    SplashClickRunnable(RemoteSplashFragment fragment, SplashInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public final void run() {
        StatAggregator.getInstance().recordFourFields("btn_click", "sp_" + info.code, "", "");
        RemoteSplashFragment.notifySplashFinished(fragment, true);
        if (!TextUtils.isEmpty(info.clickUrl)) {
            Router.navigate(info.clickUrl);
        }
    }
}
