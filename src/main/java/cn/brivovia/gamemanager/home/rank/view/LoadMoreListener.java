/*
 * Load-more callback the adapter fires for the list; it asks the tab for its next page, whose
 * number RankLoadCallback advances after each non-empty result.
 */
package cn.brivovia.gamemanager.home.rank.view;

import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;

final class LoadMoreListener implements BaseRecyclerAdapter.OnLoadMoreListener {
    final RankTabView tabView;

    LoadMoreListener(RankTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onLoadMore() {
        tabView.loadPage();
    }
}
