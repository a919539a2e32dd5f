package cn.brivovia.gamemanager.home.rank.view;

import cn.brivovia.gamemanager.home.main.common.downloadevent.ItemChangeCallback;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

/**
 * Rebinds only the row's download button on download list changes. Updates use the one-argument
 * bindData. Adds and removes pass false and position 0. The list argument is not read.
 */
final class RankDownloadActionListener implements ItemChangeCallback {
    final RankRecyclerView.RankItemViewHolder holder;

    RankDownloadActionListener(RankRecyclerView.RankItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onItemsUpdated(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.downloadButton.bindData(this.holder.data);
    }

    @Override
    public final void onItemsAdded(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.downloadButton.bindData(this.holder.data, false, 0);
    }

    @Override
    public final void onItemsRemoved(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.downloadButton.bindData(this.holder.data, false, 0);
    }
}
