/*
 * Appends each returned page of recommendations to MyFollowsFragment's adapter. It reads and
 * advances fragment.recommendPage.columnPage, the page counter it shares with the fragment, and it
 * treats column page 1 as the first request.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.generic.list.item.ListItem;

import java.util.List;

/**
 * Adds a page of the recommendations for the followed games below the follows. The first page
 * that brings items also sets up the load-more footers; the page counter moves on only when a
 * page brought items, and an empty later page ends the paging.
 */
final class SubscribeRequestCallback implements RequestManager.RequestCallback {
    final MyFollowsFragment fragment;

    SubscribeRequestCallback(MyFollowsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (!fragment.isAdded()) {
            return;
        }
        List dataList = bundle.getParcelableArrayList("result");
        // This is decided before the counter moves. Two pages with items trace as 1 (footers set
        // up, counter to 2), then 2 (counter to 3).
        boolean firstPage = fragment.recommendPage.columnPage == 1;
        if (dataList != null && !dataList.isEmpty()) {
            List<ListItem> listItems = ListItem.createList(dataList, "9smart_my_subscribe", fragment.recommendContext.currentPage, null);
            // When createList yields no rows, nothing is added and the counter stays on the same
            // page.
            if (listItems != null && !listItems.isEmpty()) {
                fragment.adapter.addItems(listItems);
                if (firstPage) {
                    MyFollowsFragment.initLoadMoreFooter(fragment);
                }
                fragment.recommendPage.columnPage++;
                fragment.adapter.notifyDataSetChanged();
            }
        } else if (!firstPage) {
            fragment.adapter.showNoMore();
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
        // A failed first page shows nothing. Only a failed later page, after at least one page has
        // loaded, shows the load-error footer.
        if (fragment.isAdded() && fragment.recommendPage.columnPage > 1) {
            fragment.adapter.showLoadError();
        }
    }
}
