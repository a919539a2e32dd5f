package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.behavior.StatAggregator;

class VideoRecommendResultListener extends IResultListener {

    final IndexSupremeVideoViewHolder holder;

    VideoRecommendResultListener(final IndexSupremeVideoViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onResult(final Bundle bundle) {
        // The bound PanelVideo is dereferenced directly; only its recId is tested. On success the
        // down and click stats are recorded together.
        if (bundle.getBoolean("bundle_download_task_check_success") && !TextUtils.isEmpty(((PanelVideo) this.holder.panelData).recId)) {
            StatAggregator.getInstance().recordTwoFields("recsys_down", ((PanelVideo) this.holder.panelData).recId);
            StatAggregator.getInstance().recordTwoFields("recsys_click", ((PanelVideo) this.holder.panelData).recId);
        }
    }
}
