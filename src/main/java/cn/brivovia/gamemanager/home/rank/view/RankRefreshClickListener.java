/*
 * Click handler that delegates to RankFragment.onThemeChanged, so this click and a theme change
 * run the same fragment code.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.view.View;

final class RankRefreshClickListener implements View.OnClickListener {
    final RankFragment fragment;

    RankRefreshClickListener(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onThemeChanged();
    }
}
