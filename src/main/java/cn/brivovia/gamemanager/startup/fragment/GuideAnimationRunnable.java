/*
 * Delayed step after the SVG animation ends: it shows the enter view at full alpha, starts its
 * enter animation, then reveals the tip view and starts the tip animation.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.view.View;

final class GuideAnimationRunnable implements Runnable {
    final GuideAnimationCallback callback;

    GuideAnimationRunnable(GuideAnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // If a page change has hidden the enter view in the meantime, nothing runs, so a late post
        // does not bring it back.
        if (callback.fragment.enterView.getVisibility() == View.VISIBLE) {
            callback.fragment.enterView.setAlpha(1f);
            callback.fragment.enterView.startAnimation(callback.fragment.enterAnimation);
            callback.fragment.enterTipView.setVisibility(View.VISIBLE);
            callback.fragment.enterTipView.startAnimation(callback.fragment.tipAnimation);
        }
    }
}
