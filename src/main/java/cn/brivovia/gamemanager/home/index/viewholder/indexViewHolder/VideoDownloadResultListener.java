package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;

class VideoDownloadResultListener extends IResultListener {

    final VideoPlayClickListener this$0;

    VideoDownloadResultListener(final VideoPlayClickListener this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onResult(final Bundle bundle) {
        // Both stats are recorded only when the check succeeded and a recId is present.
        if (bundle.getBoolean("bundle_download_task_check_success") && !TextUtils.isEmpty(this.this$0.clickHolder.recommend.recId)) {
            StatAggregator.getInstance().recordTwoFields("recsys_down", this.this$0.clickHolder.recommend.recId);
            StatAggregator.getInstance().recordTwoFields("recsys_click", this.this$0.clickHolder.recommend.recId);
        }
        // Playback starts whatever the check result, but a player that is already playing is left
        // alone. panelData must be a PanelVideo. The game id becomes the last StatInfo field.
        if (!this.this$0.clickHolder.videoHolder.player.isPlaying()) {
            this.this$0.clickHolder.videoHolder.player.startPlay(this.this$0.clickHolder.game, 1, new StatInfo("", ((PanelVideo) this.this$0.clickHolder.videoHolder.panelData).blockStat, "", this.this$0.clickHolder.game.getGameId() + ""));
        }
    }
}
