/*
 * Reads the anchor view's measured width, derives the anchor offset from the container width, then
 * applies the measured layout to the fragment.
 */
package cn.brivovia.gamemanager.startup.fragment;

final class GuideLayoutRunnable implements Runnable {
    final GuideFragment fragment;

    GuideLayoutRunnable(GuideFragment guideFragment) {
        this.fragment = guideFragment;
    }

    @Override
    public final void run() {
        this.fragment.anchorWidth = this.fragment.anchorView.getMeasuredWidth();
        // Integer math, for example container 1080 and anchor 200 give 880 / 2 + 200 = 640.
        this.fragment.anchorOffset = (this.fragment.containerWidth - this.fragment.anchorWidth) / 2 + this.fragment.anchorWidth;
        GuideFragment.applyMeasuredLayout(this.fragment);
    }
}
