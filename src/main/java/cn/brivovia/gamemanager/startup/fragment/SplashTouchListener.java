/*
 * Consumes every touch on the splash root and does nothing with it, so touches never pass through
 * the splash.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.view.MotionEvent;
import android.view.View;

final class SplashTouchListener implements View.OnTouchListener {

    final SplashFragment fragment;

    SplashTouchListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
