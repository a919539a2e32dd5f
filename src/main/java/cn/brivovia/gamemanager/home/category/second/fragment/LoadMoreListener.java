/*
 * When the footer asks for more rows, requests the model's next page and passes the result to
 * NextPageCallback to append. The model creates its pager only in loadFirstPage, so a first page
 * must have been requested before this runs.
 */
package cn.brivovia.gamemanager.home.category.second.fragment;

import cn.brivovia.gamemanager.home.category.second.model.CategoryGameModel;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter.OnLoadMoreListener;

final class LoadMoreListener implements OnLoadMoreListener {

    final CategoryDetailFragment fragment;

    LoadMoreListener(CategoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        ((CategoryGameModel) fragment.getModel()).loadNextPage(new NextPageCallback(fragment));
    }

}
