/*
 * Animation listener for the guide fragment that acts only when an animation ends: if built with
 * hideOnEnd set, it sets the fragment view pager's animationFinished flag to true; otherwise every
 * callback does nothing.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.view.animation.Animation;

final class GuideAnimationListener implements Animation.AnimationListener {
    final GuideFragment fragment;
    final boolean hideOnEnd;

    GuideAnimationListener(GuideFragment guideFragment, boolean hideOnEnd) {
        this.fragment = guideFragment;
        this.hideOnEnd = hideOnEnd;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.hideOnEnd) {
            this.fragment.viewPager.animationFinished = true;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
