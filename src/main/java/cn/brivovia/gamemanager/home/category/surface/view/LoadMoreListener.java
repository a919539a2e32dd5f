/*
 * Answers the adapter's load-more trigger by loading pageInfo.nextPage. Nothing is requested
 * before the first paging state arrives, or when PageInfo.hasNext says there is no further page.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

final class LoadMoreListener implements BaseRecyclerAdapter.OnLoadMoreListener {
    final CategoryFragment fragment;

    LoadMoreListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        if (fragment.pageInfo != null && PageInfo.hasNext(fragment.pageInfo)) {
            fragment.loadData(fragment.pageInfo.nextPage);
        }
    }
}
