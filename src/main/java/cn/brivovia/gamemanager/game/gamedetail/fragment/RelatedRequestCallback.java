/*
 * Applies a related-games response to RecommendGameFragment, and ignores it once the fragment is
 * no longer added. Page 1 replaces the adapter items, later pages append, and an empty later page
 * shows the no-more footer. Every handled outcome then sets the state view and notifies the
 * fragment's detailCallback.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.generic.list.item.ListItem;

import java.util.List;

final class RelatedRequestCallback implements RequestManager.RequestCallback {

    final RecommendGameFragment fragment;

    RelatedRequestCallback(RecommendGameFragment recommendGameFragment) {
        this.fragment = recommendGameFragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (this.fragment.isAdded()) {
            // A missing "result" list is handled the same way as an empty one.
            List dataItemList1 = bundle.getParcelableArrayList("result");
            List<ListItem> combinedItemArr;
            // columnPage is still the page just requested, because only this callback advances it.
            if (this.fragment.recommendPage.columnPage == 1) {
                // An empty first page leaves the old items and columnPage untouched.
                // showResultState then chooses between content and the empty text.
                if ((dataItemList1 != null) && (dataItemList1.size() > 0)) {
                    combinedItemArr = ListItem.createList(dataItemList1, "9smart_gamezone_related", this.fragment.recommendContext.currentPage,
                            this.fragment.recommendContext);
                    if ((combinedItemArr != null) && (combinedItemArr.size() > 0)) {
                        // Clearing happens only once converted items exist, so a first page that
                        // converts to nothing keeps what was already shown.
                        this.fragment.adapter.clear();
                        this.fragment.adapter.addItems(combinedItemArr);
                        // Example: after page 1 loads, columnPage becomes 2 and the next
                        // onLoadMore asks for page 2.
                        this.fragment.recommendPage.columnPage++;
                    }
                }
            } else if ((dataItemList1 == null) || (dataItemList1.size() == 0)) {
                // An empty later page ends paging with the no-more footer and does not advance
                // columnPage.
                this.fragment.adapter.showNoMore();
            } else {
                combinedItemArr = ListItem.createList(dataItemList1, "9smart_down_manage", this.fragment.recommendContext.currentPage,
                        this.fragment.recommendContext);
                if ((combinedItemArr != null) && (combinedItemArr.size() > 0)) {
                    this.fragment.adapter.addItems(combinedItemArr);
                    this.fragment.recommendPage.columnPage++;
                }
            }
            // Runs for every page, so headers or items keep the content state and an empty adapter
            // shows the empty text.
            RecommendGameFragment.showResultState(this.fragment);
            if (this.fragment.detailCallback != null) {
                this.fragment.detailCallback.onDismiss();
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
        if (this.fragment.isAdded()) {
            if (this.fragment.getStateView() != null) {
                // With headers present or items already loaded, the error keeps showing content.
                // Otherwise, the error view is shown.
                if ((this.fragment.adapter.getHeaderCount() > 0) || (this.fragment.recommendPage.columnPage > 1)) {
                    this.fragment.getStateView().setViewState(NGStateView.ContentState.CONTENT, null);
                } else {
                    this.fragment.getStateView().setViewState(NGStateView.ContentState.ERROR, null);
                }
            }
            // The error footer is shown in every error case, including when the state view shows
            // the full error.
            this.fragment.adapter.showLoadError();
            if (this.fragment.detailCallback != null) {
                this.fragment.detailCallback.onMessage("");
            }
        }
    }
}
