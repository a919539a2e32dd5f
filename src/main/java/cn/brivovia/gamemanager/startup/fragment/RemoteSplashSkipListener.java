/*
 * Skip button on the remote splash: records a skip stat for the page being shown, then ends the
 * display in every case.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.view.View;

import cn.brivovia.gamemanager.startup.splash.SplashInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;

final class RemoteSplashSkipListener implements View.OnClickListener {
    final RemoteSplashFragment fragment;

    RemoteSplashSkipListener(RemoteSplashFragment remoteSplashFragment) {
        this.fragment = remoteSplashFragment;
    }

    @Override
    public final void onClick(View v) {
        if (!(this.fragment.pageViews == null || this.fragment.viewPager == null)) {
            try {
                // The current page view's tag is read as SplashInfo; a failed cast or bad index is
                // only logged and the display still ends.
                Object tag = ((View) this.fragment.pageViews.get(this.fragment.viewPager.getCurrentItem())).getTag();
                if (tag != null) {
                    // The second field is "sp_" followed by the splash code; the last two are
                    // empty.
                    StatAggregator.getInstance().recordFourFields("btn_skip", "sp_" + ((SplashInfo) tag).code, "", "");
                }
            } catch (Exception e) {
                StatLogger.error(e);
            }
        }
        RemoteSplashFragment.onDisplayFinished(this.fragment, true);
    }
}
