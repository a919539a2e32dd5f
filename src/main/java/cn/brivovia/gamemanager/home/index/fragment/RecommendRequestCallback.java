/*
 * Turns the recommendation result into home panels; on error, the panel adapter shows its load
 * error instead. On success, it wraps the first column's games in a type-19 panel and splits it
 * into adapter items with the tj_ prefix. It then appends a feedback panel holding the game count
 * of all panels. A null bundle adds nothing.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.RecommendColumn;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelColumnRecommend;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelFeedback;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 首页: 猜你喜欢请求回调
 */
final class RecommendRequestCallback implements RequestManager.RequestCallback {
    final HomeIndexFragment fragment;

    RecommendRequestCallback(HomeIndexFragment homeIndexFragment) {
        this.fragment = homeIndexFragment;
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
        this.fragment.panelAdapter.showLoadError();
    }

    @Override
    public final void onRequestFinished(cn.brivovia.library.network.datadroid.requestmanager.Request request, Bundle bundle) {
        if (bundle != null) {
            ArrayList columns = bundle.getParcelableArrayList("result");
            // Only the first column is used, and it is cast to RecommendColumn. An empty or
            // missing list, or a null game list, skips the recommendation panel but not the
            // feedback panel.
            if (columns != null && columns.size() > 0) {
                ArrayList<Game> gameList = ((RecommendColumn) columns.get(0)).getGameList();
                if (gameList != null) {
                    // Each Game is wrapped for the download button, keeping the column's order.
                    ArrayList<DownLoadItemDataWrapper> wrappers = new ArrayList();
                    Iterator it = gameList.iterator();
                    while (it.hasNext()) {
                        wrappers.add(DownLoadItemDataWrapper.wrapper((Game) it.next()));
                    }
                    PanelColumnRecommend panelColumnRecommend = new PanelColumnRecommend();
                    panelColumnRecommend.panelType = 19;
                    panelColumnRecommend.panelTitle = this.fragment.getContext().getResources().getString(R.string.there_is_one_game_you_like);
                    panelColumnRecommend.recommendGameList = wrappers;
                    this.fragment.panelAdapter.addItems(PanelColumnRecommend.splitPanelDataList(panelColumnRecommend.panelType, panelColumnRecommend, "tj_"));
                }
            }
            // The count includes panels added just above, so panels with 3 and 5 games give
            // allGameCount 8. allGameCount is captured before each hasNext check, so it holds the
            // full sum when the loop ends.
            int gameCount = 0;
            Iterator panels = this.fragment.panelAdapter.getDataList().iterator();
            while (true) {
                int allGameCount = gameCount;
                if (panels.hasNext()) {
                    gameCount = ((AbsPanelData) panels.next()).getGameCount() + allGameCount;
                } else {
                    PanelFeedback panelFeedback = new PanelFeedback();
                    panelFeedback.panelType = 12;
                    panelFeedback.allGameCount = allGameCount;
                    panelFeedback.blockStat = "feedback";
                    this.fragment.panelAdapter.addPanel(panelFeedback);
                    // After addPanel adds the feedback panel, addItems is called with an empty
                    // list; this return is the loop's only exit.
                    this.fragment.panelAdapter.addItems(new ArrayList());
                    return;
                }
            }
        }
    }
}
