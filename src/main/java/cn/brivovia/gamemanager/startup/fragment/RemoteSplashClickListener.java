/*
 * Click on the remote splash: records a two-field behavior stat first and then ends the splash
 * display through RemoteSplashFragment.onDisplayFinished with true.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.view.View;

import cn.brivovia.library.stat.behavior.StatAggregator;

final class RemoteSplashClickListener implements View.OnClickListener {
    final RemoteSplashFragment fragment;

    RemoteSplashClickListener(RemoteSplashFragment remoteSplashFragment) {
        this.fragment = remoteSplashFragment;
    }

    @Override
    public final void onClick(View v) {
        StatAggregator.getInstance().recordTwoFields("tg", "kpgg");
        RemoteSplashFragment.onDisplayFinished(this.fragment, true);
    }
}
