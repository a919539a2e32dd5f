/*
 * Handles the download-task result for a video panel. On success with a non-empty recId, it
 * records recsys_down and recsys_click for the bound PanelVideo. It then starts playback unless
 * the player is already playing.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;

class VideoDownloadResultListener extends IResultListener {

    final IndexVideoWithExpandViewHolder holder;

    VideoDownloadResultListener(final IndexVideoWithExpandViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onResult(final Bundle bundle) {
        // The holder's panelData must be a PanelVideo or the cast fails. TextUtils.isEmpty treats
        // a null recId as empty, which skips both stats.
        if (bundle.getBoolean("bundle_download_task_check_success") && !TextUtils.isEmpty(((PanelVideo) this.holder.panelData).recId)) {
            StatAggregator.getInstance().recordTwoFields("recsys_down", ((PanelVideo) this.holder.panelData).recId);
            StatAggregator.getInstance().recordTwoFields("recsys_click", ((PanelVideo) this.holder.panelData).recId);
        }
        // Playback starts whatever the check result, but a player that is already playing is left
        // alone.
        if (!this.holder.isPlaying()) {
            this.holder.startPlayback();
        }
    }
}
