/*
 * Handles each page response for one rank tab, using the tab's page counter to tell the first load
 * from later ones. Page 1 replaces the list and drives the whole-tab state view; later pages
 * append rows and report failures through the list's footer. page advances only after a non-empty
 * result, so a retry asks for the same page again.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import java.util.ArrayList;

final class RankLoadCallback implements RequestManager.RequestCallback {
    final RankTabView tabView;

    RankLoadCallback(RankTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundleData) {
        ArrayList<Game> data = bundleData.getParcelableArrayList("bundle_data");
        // Example: page 1 returns 20 games, the list is shown and page becomes 2; if page 2 then
        // returns none, updateGames gets the empty list and page stays 2.
        if (data != null && data.size() > 0) {//有数据
            if (tabView.page == 1) {
                tabView.recyclerView.showGames(data, tabView.tagData.statAdId);
            } else {
                tabView.recyclerView.updateGames(data, tabView.tagData.statAdId);
            }
            tabView.page++;
            tabView.stateView.setViewState(NGStateView.ContentState.CONTENT, null);

        } else {//空数据
            if (tabView.page == 1) {//第一次加载显示错误状态
                tabView.stateView.setViewState(NGStateView.ContentState.ERROR, null);
            } else {
                tabView.recyclerView.updateGames(data, tabView.tagData.statAdId);
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundleData, int errorCode, int netErrorCode, String msg) {
        // Later pages keep the rows already shown and only switch the footer to its error form; on
        // page 1 there is nothing to keep, so the whole tab shows the error state with its retry.
        if (tabView.page != 1) {
            if (tabView.recyclerView.adapter != null) {
                tabView.recyclerView.adapter.showLoadError();
            }
        } else {
            tabView.stateView.setViewState(NGStateView.ContentState.ERROR, null);
        }
    }
}
