/*
 * Reads the tapped view's tag and passes a SplashInfo on to
 * RemoteSplashFragment.handleSplashClick.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.view.View;

import cn.brivovia.gamemanager.startup.splash.SplashInfo;

/**
 * A tap on a promotion image; the image's tag holds its SplashInfo.
 */
final class SplashImageClickListener implements View.OnClickListener {
    final RemoteSplashFragment fragment;

    SplashImageClickListener(RemoteSplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        // A null tag, or a tag of another type, fails the instanceof test, so the tap is ignored.
        if (tag instanceof SplashInfo) {
            RemoteSplashFragment.handleSplashClick(fragment, (SplashInfo) tag);
        }
    }
}
