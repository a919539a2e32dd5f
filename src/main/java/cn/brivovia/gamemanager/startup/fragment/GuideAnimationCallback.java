/*
 * When the SVG drawable's animation ends, posts a GuideAnimationRunnable on the fragment's enter
 * view to run 560 ms later.
 */
package cn.brivovia.gamemanager.startup.fragment;

import cn.elravo.svg.anim.AnimatedSvgDrawable;

final class GuideAnimationCallback implements AnimatedSvgDrawable.AnimationEndListener {
    final GuideFragment fragment;

    GuideAnimationCallback(GuideFragment guideFragment) {
        this.fragment = guideFragment;
    }

    @Override
    public final void onEnd() {
        fragment.enterView.postDelayed(new GuideAnimationRunnable(this), 560);
    }
}
