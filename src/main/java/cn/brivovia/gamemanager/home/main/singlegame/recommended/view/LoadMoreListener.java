/*
 * Adapter load-more hook: when the loading footer asks for more, it requests the view's current
 * page, which advances only after a successful response.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;

final class LoadMoreListener implements BaseRecyclerAdapter.OnLoadMoreListener {
    final RecommendedView owner;

    LoadMoreListener(RecommendedView view) {
        owner = view;
    }

    @Override
    public final void onLoadMore() {
        owner.requestData();
    }
}
