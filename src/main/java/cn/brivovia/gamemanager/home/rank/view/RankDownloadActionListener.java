package cn.brivovia.gamemanager.home.rank.view;

import cn.brivovia.gamemanager.home.main.common.downloadevent.ItemChangeCallback;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

/**
 * Rebinds the row's game item on download list changes. Download state changes redraw only its
 * download part. Subscribe and upgrade changes rebind it with false and position 0. The list
 * argument is not read.
 */
final class RankDownloadActionListener implements ItemChangeCallback {
    final RankRecyclerView.RankItemViewHolder holder;

    RankDownloadActionListener(RankRecyclerView.RankItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDownloadStateChanged(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.downloadButton.refreshDownloadState(this.holder.data);
    }

    @Override
    public final void onSubscribeStateChanged(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.downloadButton.bindData(this.holder.data, false, 0);
    }

    @Override
    public final void onUpgradeStateChanged(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.downloadButton.bindData(this.holder.data, false, 0);
    }
}
