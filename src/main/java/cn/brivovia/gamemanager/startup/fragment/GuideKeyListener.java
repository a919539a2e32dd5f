/*
 * Key listener for the guide that turns the Back key into GuideFragment.exitGuide and reports only
 * that key as consumed.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.view.KeyEvent;
import android.view.View;

final class GuideKeyListener implements View.OnKeyListener {
    final GuideFragment fragment;

    GuideKeyListener(GuideFragment guideFragment) {
        this.fragment = guideFragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Other keys are not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GuideFragment.exitGuide(this.fragment);
            handled = true;
        }
        return handled;
    }
}
