/*
 * Any touch on the splash restarts the countdown to the next automatic page when displayDuration
 * is positive, so a page stays a full duration after the last touch; returning false lets the
 * touch continue to the view.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.view.MotionEvent;
import android.view.View;

final class RemoteSplashTouchListener implements View.OnTouchListener {
    final RemoteSplashFragment fragment;

    RemoteSplashTouchListener(RemoteSplashFragment remoteSplashFragment) {
        this.fragment = remoteSplashFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (this.fragment.displayDuration > 0) {
            this.fragment.handler.removeMessages(102);
            this.fragment.handler.sendEmptyMessageDelayed(102, this.fragment.displayDuration);
        }
        return false;
    }
}
