/*
 * Shows the result of the recommended-games list request in MyGamesFragment. The fragment's
 * recommendPage.columnPage counter picks the path: page 1 adds the first rows and sets up
 * load-more views, while later pages append rows or tell the adapter there is no more. Both paths
 * then choose between the content view and the empty tips by the adapter's data count. The error
 * path makes the same choice from the fragment's static item list.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.generic.list.item.ListItem;

import com.aligame.gamemanager.supreme.R;

import java.util.List;

final class GameListRequestListener implements RequestManager.RequestCallback {
    final MyGamesFragment fragment;

    GameListRequestListener(MyGamesFragment fragment) {
        this.fragment = fragment;
    }

    public final void onRequestFinished(Request request, Bundle bundle) {
        // A callback can arrive after the fragment is detached; returning here keeps it from
        // touching its views and context.
        if (!fragment.isAdded()) return;
        List dataList = bundle.getParcelableArrayList("result");
        if (fragment.recommendPage.columnPage == 1) {
            if (dataList != null && dataList.size() > 0) {
                List<ListItem> listItems = ListItem.createList(dataList, "9smart_update_manage", fragment.recommendContext.currentPage, null);
                if (listItems != null && listItems.size() > 0) {
                    fragment.adapter.addItems(listItems);
                    fragment.setupLoadMoreViews();
                    // The page counter moves only after rows were really added, so an empty or
                    // unusable response leaves the same page to be requested again.
                    fragment.recommendPage.columnPage++;
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        } else {
            if (dataList != null  && dataList.size() != 0) {
                List<ListItem> listItems = ListItem.createList(dataList, "9smart_down_manage", fragment.recommendContext.currentPage, null);
                if (listItems != null && listItems.size() > 0) {
                    fragment.adapter.addItems(listItems);
                    fragment.recommendPage.columnPage++;
                }
            } else {
                // This runs only on later pages. An empty first page adds nothing and does not
                // mark the list as finished.
                fragment.adapter.showNoMore();
            }
        }

        if (fragment.adapter.getDataCount() > 0) {
            fragment.stateView.setViewState(NGStateView.ContentState.CONTENT, null);
        } else {
            fragment.stateView.setViewState(NGStateView.ContentState.EMPTY, fragment.context.getString(R.string.my_games_empty_tips));
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int state, int resultCode, String errorMsg) {
        if (!fragment.isAdded()) return;
        // This checks MyGamesFragment.items, not the adapter's count, so rows already loaded keep
        // the content view after a failed request.
        if (MyGamesFragment.items.size() > 0) {
            fragment.stateView.setViewState(NGStateView.ContentState.CONTENT, null);
        } else {
            fragment.stateView.setViewState(NGStateView.ContentState.EMPTY, fragment.context.getString(R.string.my_games_empty_tips));
        }
    }
}
