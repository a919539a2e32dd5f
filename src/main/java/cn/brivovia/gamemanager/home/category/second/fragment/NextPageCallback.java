/*
 * Handles a next-page result. New rows are added after the existing ones, and the footer shows
 * more or no more based on the model's hasNextPage. On failure only the load-more error is shown,
 * and rows already loaded stay.
 */
package cn.brivovia.gamemanager.home.category.second.fragment;

import cn.brivovia.gamemanager.home.category.second.model.CategoryGameModel;
import cn.brivovia.library.network.net.model.paging.PagingCallback;
import cn.brivovia.library.uilib.adapter.recyclerview.TypeEntry;

import java.util.List;

final class NextPageCallback implements PagingCallback {

    final CategoryDetailFragment fragment;

    NextPageCallback(CategoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object data, Object extra) {
        // Unlike FirstPageCallback, there is no clear and no empty check, so each page grows the
        // list. For example, two pages of 10 give 20 rows.
        fragment.adapter.addItems((List<TypeEntry>) data);
        if (((CategoryGameModel) fragment.getModel()).hasNextPage()) {
            fragment.showHasMore();
        } else {
            fragment.showNoMore();
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        fragment.showLoadMoreError();
    }

}
