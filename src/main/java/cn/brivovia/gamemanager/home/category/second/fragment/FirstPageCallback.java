/*
 * Handles a first-page result for CategoryDetailFragment. It ends any pull-to-refresh, then either
 * shows the empty state or replaces the adapter's rows and sets the footer from the model's
 * hasNextPage. On failure it shows the error view.
 */
package cn.brivovia.gamemanager.home.category.second.fragment;

import cn.brivovia.gamemanager.home.category.second.model.CategoryGameModel;
import cn.brivovia.library.network.net.model.paging.PagingCallback;
import cn.brivovia.library.uilib.adapter.recyclerview.TypeEntry;

import java.util.List;

final class FirstPageCallback implements PagingCallback {

    final CategoryDetailFragment fragment;

    FirstPageCallback(CategoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object data, Object extra) {
        List<TypeEntry> items = (List<TypeEntry>) data;
        if (fragment.ptrFrame != null) fragment.ptrFrame.refreshComplete(true);
        // On a null or empty page the adapter is not cleared, so rows from an earlier load are
        // still in it.
        if (items == null || items.isEmpty()) {
            fragment.showEmpty();
        } else {
            fragment.showContent();
            // Clearing first makes a refresh replace the list; without it, reloaded rows would be
            // appended after the old ones.
            fragment.adapter.clear();
            fragment.adapter.addItems(items);
            if (((CategoryGameModel) fragment.getModel()).hasNextPage()) {
                fragment.showHasMore();
            } else {
                fragment.showNoMore();
            }
        }
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        fragment.showError();
        // Runs on failure too, so the pull header is released however the load ends.
        if (fragment.ptrFrame != null) fragment.ptrFrame.refreshComplete(true);
    }

}
