/*
 * Handles a tap on one game in the install result screen's recommendation list. The click opens a
 * recommendation dialog that gets the adapter's whole list plus the tapped index, so it can start
 * from that game. It then records a click statistic keyed by the recommendation id and another
 * keyed by the game id.
 */
package cn.brivovia.gamemanager.install.result;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.recommend.InstallResultRecommendGameDialog;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

final class RecommendGameClickListener implements View.OnClickListener {
    final int position;
    final DownLoadItemDataWrapper wrapper;
    final InstallResultFragment.RecommendGameAdapter adapter;

    RecommendGameClickListener(InstallResultFragment.RecommendGameAdapter recommendGameAdapter, int position, DownLoadItemDataWrapper downLoadItemDataWrapper) {
        this.adapter = recommendGameAdapter;
        this.position = position;
        this.wrapper = downLoadItemDataWrapper;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The adapter's list must be an ArrayList at runtime; any other List type makes this cast
        // throw.
        bundle.putParcelableArrayList("bundle_key", (ArrayList) this.adapter.items);
        bundle.putInt("bundle_index", this.position);
        bundle.putString("slotId", this.wrapper.getGame().recommend.recId);
        // The dialog's result comes back through RecommendDialogResultListener, which is given
        // this listener and so can reach its adapter, position and item.
        FrameworkContext.getInstance().getEnvironment().startFragmentForResult(InstallResultRecommendGameDialog.class.getName(), bundle, new RecommendDialogResultListener(this));
        StatAggregator.getInstance().recordTwoFields("recsys_click", this.wrapper.getGame().recommend.recId);
        StatAggregator.getInstance().recordThreeFields("icn_game", "azcg_cnxh", String.valueOf(this.wrapper.getGameId()));
    }
}
