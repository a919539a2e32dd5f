/*
 * Handles taps on an index ad's download button. It passes the click to DownloadButtonClickHelper
 * with the ad's download wrapper and a result callback. On a successful download-task check, that
 * callback runs AdDownloadResultListener, opens the game detail page and records an ad_click stat.
 * The index page event is sent on every click that finds bound data, whatever the callback later
 * reports.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelGameAd;
import cn.brivovia.gamemanager.home.main.home.BaseClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class AdButtonClickListener extends BaseClickListener {
    /**
     * The holder's panel data is read at click time, so a click acts on whatever ad the holder is
     * bound to then, not on the ad bound when this listener was built.
     */
    final IndexGameAdViewHolder holder;

    AdButtonClickListener(final IndexGameAdViewHolder indexGameAdViewHolder) {
        super();
        holder = indexGameAdViewHolder;
    }

    @Override
    public final void onViewClick(View view) {
        final PanelGameAd adData = (PanelGameAd) holder.panelData;
        if (adData != null) {
            DownloadButtonClickHelper.handleClick(
                    view, adData.downLoadItemDataWrapper, adData.getPanelStatA1(), "", "1", holder.itemView.getContext(), new IResultListener() {
                        @Override
                        public final void onResult(Bundle bundle) {
                            // A null bundle or a missing flag counts as a failed check, so nothing
                            // below runs.
                            boolean isValueAdd = bundle != null && bundle.getBoolean("bundle_download_task_check_success");
                            if (isValueAdd) {
                                new AdDownloadResultListener(AdButtonClickListener.this).onResult(bundle);
                                // Navigation uses admId and adpId, while the click stat below uses
                                // the admIdMain and adpIdMain pair.
                                GameDetailNavigator.open(
                                        adData.downLoadItemDataWrapper.getGameId(), adData.getPanelStatA1(), String.valueOf(adData.admId), String.valueOf(adData.adpId));
                                StatAggregator.getInstance().recordSixFields(
                                        "ad_click", adData.getPanelStatA1(), "", "", String.valueOf(adData.admIdMain), String.valueOf(adData.adpIdMain));
                            }
                        }
                    });
            StatEventSender.sendEvent("index", adData.getPanelStatA1(), "", "", "1");
        }
    }
}
