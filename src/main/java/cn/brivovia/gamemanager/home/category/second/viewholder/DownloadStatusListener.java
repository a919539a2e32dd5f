/*
 * Redraws one holder's item view when the download event handler reports a change, ignoring the
 * passed list and using the holder's own wrapper. Download and upgrade changes refresh only the
 * download state; a subscription change rebinds the whole item.
 */
package cn.brivovia.gamemanager.home.category.second.viewholder;

import cn.brivovia.gamemanager.home.main.common.downloadevent.ItemChangeCallback;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class DownloadStatusListener implements ItemChangeCallback {
    final CategoryGameItemViewHolder holder;

    DownloadStatusListener(CategoryGameItemViewHolder categoryGameItemViewHolder) {
        this.holder = categoryGameItemViewHolder;
    }

    @Override
    public final void onDownloadStateChanged(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.refreshDownloadState(this.holder.wrapper);
    }

    @Override
    public final void onSubscribeStateChanged(List<? extends DownLoadItemDataWrapper> list) {
        // Position 0 is passed here, where bind passes the adapter position.
        this.holder.gameItemView.bindData(this.holder.wrapper, false, 0);
    }

    @Override
    public final void onUpgradeStateChanged(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.refreshDownloadState(this.holder.wrapper);
    }
}
