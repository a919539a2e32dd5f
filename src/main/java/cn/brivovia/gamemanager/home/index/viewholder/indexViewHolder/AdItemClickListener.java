/*
 * Handles a tap anywhere on the ad item: it opens the game detail page, records an ad_click stat
 * and sends the index page event, with no download step first.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelGameAd;
import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class AdItemClickListener implements View.OnClickListener {
    /**
     * Captured when bindAd builds this listener, so each bind installs a new listener tied to the
     * newly bound ad.
     */
    final PanelGameAd ad;
    final IndexGameAdViewHolder holder;

    AdItemClickListener(final IndexGameAdViewHolder indexGameAdViewHolder, final PanelGameAd panelGameAd) {
        holder = indexGameAdViewHolder;
        ad = panelGameAd;
    }

    @Override
    public final void onClick(View view) {
        final String admId = String.valueOf(ad.admId);
        final String adpId = String.valueOf(ad.adpId);
        GameDetailNavigator.open(
                ad.downLoadItemDataWrapper.getGameId(), ad.getPanelStatA1(), admId, adpId);
        StatAggregator.getInstance().recordSixFields(
                "ad_click", ad.getPanelStatA1(), "", "", String.valueOf(ad.admIdMain), String.valueOf(ad.adpIdMain));
        StatEventSender.sendEvent("index", ad.getPanelStatA1(), "", "", "1");
    }
}
