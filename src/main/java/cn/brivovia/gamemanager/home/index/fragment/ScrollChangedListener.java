/*
 * Maps the vertical scroll offset of UserCenterFragment's scroll view to an alpha value for the
 * header background and the header bar.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import cn.brivovia.library.uilib.adapter.floataction.ObservableScrollView;

/**
 * Fades the header bar of the "me" tab in while the page scrolls over its first headerHeight
 * pixels.
 */
final class ScrollChangedListener implements ObservableScrollView.ScrollViewListener {
    final UserCenterFragment fragment;

    ScrollChangedListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        // A non-positive headerHeight gives full opacity and avoids dividing by zero. Otherwise
        // alpha is y / headerHeight clamped to 0..1; for example, y 150 with headerHeight 300
        // gives 0.5, and any y past 300 gives 1.
        float alpha = UserCenterFragment.headerHeight <= 0 ? 1f
                : Math.max(0f, Math.min(1f, (float) y / UserCenterFragment.headerHeight));
        // Either view may be null, so each is checked and updated separately.
        if (fragment.headerBackground != null) {
            fragment.headerBackground.setAlpha(alpha);
        }
        if (fragment.headerBar != null) {
            fragment.headerBar.updateAlpha(alpha);
        }
    }
}
