/*
 * Ties the floating buttons to the direction in which the thread list scrolls, through the
 * fragment's show and hide methods.
 */
package cn.brivovia.modules.forum.fragment;

import cn.brivovia.library.uilib.adapter.floataction.FloatingActionRelativeLayout;

/**
 * Shows the floating buttons when the list is scrolled back up, and hides them going down.
 */
final class FloatActionListener implements FloatingActionRelativeLayout.ScrollDirectionListener {

    final ThemeFlowBaseFragment fragment;

    FloatActionListener(ThemeFlowBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollUp() {
        fragment.showFloatButton();
    }

    @Override
    public void onScrollDown() {
        fragment.hideFloatButton();
    }
}
