/*
 * Handles toolbar events for the gift page and is installed by NetGameGiftPage.initToolBar. Back
 * goes through page.goBack, and a title click scrolls to top only when the page says it can.
 * Search opens SearchSuggestionFragment with the "gift" tab alias and "fhzx" as source, then
 * records a stat. More opens the shared menu using the page's stat name and share info.
 */
package cn.brivovia.gamemanager.game.netgame.fragment;

import android.os.Bundle;

import cn.brivovia.library.stat.behavior.BehaviorStat;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBarListenerAdapter;
import cn.brivovia.library.util.MoreMenuHelper;
import cn.brivovia.search.SearchSuggestionFragment;

final class GiftToolbarListener extends SubToolBarListenerAdapter {
    final NetGameGiftPage page;

    GiftToolbarListener(NetGameGiftPage page) {
        this.page = page;
    }

    @Override
    public final void onBackClick() {
        page.goBack();
    }

    @Override
    public final void onTitleClick() {
        // The canScrollToTop check comes first, so when it is false a title click does nothing.
        if (page.canScrollToTop()) {
            page.scrollToTop();
        }
    }

    @Override
    public final void onSearchClick() {
        Bundle bundle = new Bundle();
        // The search screen receives these two keys as its arguments: which tab to start on, and
        // which page it came from.
        bundle.putString("init_tab_alias", "gift");
        bundle.putString("from", "fhzx");
        page.startFragment(SearchSuggestionFragment.class, bundle);
        StatAggregator.getInstance().recordTwoFields("btn_search", "fhzx");
    }

    @Override
    public final void onMoreClick() {
        MoreMenuHelper.getInstance().showMoreMenu(page.getActivity(), page.toolBar, BehaviorStat.getStatName(page), page.getShareInfo(), null);
    }
}
