/*
 * Redraws the whole game item view of a rank row whenever the download, subscribe or upgrade state
 * of the download list changes. All three callbacks do the same thing, and the list argument is
 * never read.
 */
package cn.brivovia.gamemanager.home.rank.view;

import cn.brivovia.gamemanager.home.main.common.downloadevent.ItemChangeCallback;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class RankDownloadRefreshListener implements ItemChangeCallback {
    /**
     * Only its gameItemView is used here. The holder's data is not read.
     */
    final RankRecyclerView.RankItemViewHolder holder;

    RankDownloadRefreshListener(RankRecyclerView.RankItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDownloadStateChanged(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.refresh();
    }

    @Override
    public final void onSubscribeStateChanged(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.refresh();
    }

    @Override
    public final void onUpgradeStateChanged(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.refresh();
    }
}
