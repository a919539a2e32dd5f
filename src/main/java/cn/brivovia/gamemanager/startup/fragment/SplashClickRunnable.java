/*
 * Records the click as "btn_click" with the promotion code, queues the page's link when it has
 * one, then ends the splash showing home.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.content.Intent;
import android.text.TextUtils;

import cn.brivovia.framework.adapter.LauncherController;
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
        // The code is prefixed, so code 12 is recorded as "sp_12".
        StatAggregator.getInstance().recordFourFields("btn_click", "sp_" + info.code, "", "");
        if (!TextUtils.isEmpty(info.clickUrl)) {
            // The link waits, as a pull-up's does, until the home page the splash's end opens has
            // shown ("handle_pull_up_buffer"): opened now, it would lie under home.
            LauncherController.pendingIntents.add(new Intent().putExtra("url_jump_url", info.clickUrl));
        }
        // The link is queued before this call, so it is already waiting when home opens.
        RemoteSplashFragment.notifySplashFinished(fragment, true);
    }
}
