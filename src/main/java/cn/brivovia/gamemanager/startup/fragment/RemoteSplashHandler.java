/*
 * Message handler of the remote splash fragment that drives automatic paging with message 102 and
 * passes message 103 on to onShowSplashPagesMessage with false.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.os.Handler;
import android.os.Message;

final class RemoteSplashHandler extends Handler {
    final RemoteSplashFragment fragment;

    RemoteSplashHandler(RemoteSplashFragment remoteSplashFragment) {
        this.fragment = remoteSplashFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 102 && this.fragment.viewPager != null && this.fragment.pageViews != null) {
            // Each 102 advances one page with smooth scrolling and re-arms itself after
            // displayDuration; with three pages, 0 goes to 1, 1 goes to 2, and on page 2 the
            // display ends.
            if (this.fragment.viewPager.getCurrentItem() + 1 < this.fragment.pageViews.size()) {
                this.fragment.viewPager.setCurrentItem(this.fragment.viewPager.getCurrentItem() + 1, true);
                this.fragment.handler.sendEmptyMessageDelayed(102, this.fragment.displayDuration);
            } else {
                RemoteSplashFragment.onDisplayFinished(this.fragment, true);
            }
        }
        // 103 shows the splash pages, handled independently of paging.
        if (msg.what == 103) {
            RemoteSplashFragment.onShowSplashPagesMessage(this.fragment, false);
        }
        super.handleMessage(msg);
    }
}
