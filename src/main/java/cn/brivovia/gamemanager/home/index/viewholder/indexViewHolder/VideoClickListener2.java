/*
 * Handles taps on a video panel's container by opening the game's detail page and reporting an
 * "ad_click" statistic. Before navigating, it saves the row's playback state and pauses and
 * releases the player.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Adm;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;
import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class VideoClickListener2 implements View.OnClickListener {
    final VideoViewHolder2 viewHolder;

    VideoClickListener2(VideoViewHolder2 videoViewHolder2) {
        this.viewHolder = videoViewHolder2;
    }

    @Override
    public final void onClick(View view) {
        this.viewHolder.saveState();
        // Set even when panelData is null, since the check below guards only the navigation and
        // the statistics.
        this.viewHolder.fromFullscreen = true;
        if (this.viewHolder.panelData != null) {
            String gameIdStr = ((PanelVideo) this.viewHolder.panelData).downLoadItemDataWrapper.getGameIdStr();
            Adm adm = ((PanelVideo) this.viewHolder.panelData).downLoadItemDataWrapper.getGame().adm;
            // With no Adm both ids are empty strings; otherwise each number is turned into text,
            // so an admId of 12 becomes "12".
            String admId = adm == null ? "" : "" + adm.admId;
            String adpId = adm == null ? "" : "" + adm.adpId;
            // A non-empty recId is reported as "recsys_click" and also passed to the detail page;
            // without one, the plain open is used.
            if (!TextUtils.isEmpty(((PanelVideo) this.viewHolder.panelData).recId)) {
                StatAggregator.getInstance().recordTwoFields("recsys_click", ((PanelVideo) this.viewHolder.panelData).recId);
                GameDetailNavigator.openWithRecId(this.viewHolder.panelData.downLoadItemDataWrapper.getGameId(), this.viewHolder.panelData.statPrefix + this.viewHolder.panelData.blockStat, admId, adpId, this.viewHolder.panelData.recId);
            } else {
                GameDetailNavigator.open(this.viewHolder.panelData.downLoadItemDataWrapper.getGameId(), this.viewHolder.panelData.statPrefix + this.viewHolder.panelData.blockStat, admId, adpId);
            }
            // Recorded after navigation starts, with the same ad ids and fields as reportAdClick
            // in the holder.
            StatAggregator.getInstance().recordSixFields("ad_click", this.viewHolder.panelData.getPanelStatA1(), gameIdStr, "", admId, adpId);
        }
    }
}
