/*
 * Toolbar listener that overrides only back, forwarding it to the fragment's closeFragment. Every
 * other toolbar event keeps the adapter's behaviour.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import cn.brivovia.library.uilib.adapter.toolbar.SubToolBarListenerAdapter;

/**
 * Toolbar of the expandable game list pages: back closes the page.
 */
final class CommonToolBarListener extends SubToolBarListenerAdapter {
    final CommonExpandableGameListFragment fragment;

    CommonToolBarListener(CommonExpandableGameListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackClick() {
        fragment.closeFragment();
    }
}
