/*
 * Handles the result of one page request for a CategoryFragment by writing straight into its
 * adapter, pageInfo and stateView. The page number fixed at construction decides whether rows are
 * replaced or appended and whether the whole screen changes state.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.category.surface.model.CategorySelectItemData;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;

/**
 * A page of category rows for the category tab. Page 1 replaces the rows (first load and retry)
 * and decides between content and empty; later pages are appended. The page info it keeps tells
 * the load-more footer which page comes next.
 */
final class CategoryRequestCallback implements RequestManager.RequestCallback {
    final CategoryFragment fragment;
    final int page;

    CategoryRequestCallback(CategoryFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        ArrayList<CategorySelectItemData> rows = bundle.getParcelableArrayList("bundle_data");
        // Stored before the hasNext check, so the footer and the next load-more both use this
        // response's page info.
        fragment.pageInfo = bundle.getParcelable("page");
        if (page == 1) {
            // Cleared before adding, so a retry does not keep the old rows.
            fragment.adapter.clear();
        }
        fragment.adapter.addItems(rows);
        if (!PageInfo.hasNext(fragment.pageInfo)) {
            fragment.adapter.showNoMore();
        }
        // Only the first page switches the screen state, so an empty later page leaves the loaded
        // rows showing.
        if (page == 1) {
            fragment.stateView.setViewState(rows == null || rows.isEmpty()
                    ? NGStateView.ContentState.EMPTY : NGStateView.ContentState.CONTENT, null);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
        // A failed first page turns the screen into the error state, while a failed later page
        // only marks the footer and keeps the rows already shown.
        if (page == 1) {
            fragment.stateView.setViewState(NGStateView.ContentState.ERROR, null);
        } else {
            fragment.adapter.showLoadError();
        }
    }
}
