/*
 * Reloads the thread list from its first page when the floating refresh button is tapped.
 */
package cn.brivovia.modules.forum.fragment;

import android.view.View;

/**
 * The floating refresh button: spins while the first page is asked for again.
 */
final class RefreshClickListener implements View.OnClickListener {

    final ThemeFlowBaseFragment fragment;

    RefreshClickListener(ThemeFlowBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The spin is skipped when the icon or the animation is not set, but the list still
        // reloads.
        if (fragment.refreshIcon != null && fragment.animation != null) {
            fragment.refreshIcon.startAnimation(fragment.animation);
        }
        // Scrolls up first so the reloaded first page is seen from its top.
        fragment.scrollToTop();
        fragment.refreshThemeList();
        fragment.statForumAction("btn_refresh");
    }
}
