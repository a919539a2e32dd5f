/*
 * Receives download-event results for a single row's wrapper and updates that row's download
 * button. The changed list passed in is ignored; each method acts only on the wrapper captured at
 * construction.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import cn.brivovia.gamemanager.home.main.common.downloadevent.ItemChangeCallback;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class ChildGameDownloadCallback implements ItemChangeCallback {
    final IndexChildGameViewHolder holder;
    final DownLoadItemDataWrapper wrapper;

    ChildGameDownloadCallback(IndexChildGameViewHolder indexChildGameViewHolder, DownLoadItemDataWrapper downLoadItemDataWrapper) {
        this.holder = indexChildGameViewHolder;
        this.wrapper = downLoadItemDataWrapper;
    }

    @Override
    public final void onSubscribeStateChanged(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.downloadButton.refreshDownloadState(this.wrapper);
    }

    @Override
    public final void onDownloadStateChanged(List<? extends DownLoadItemDataWrapper> list) {
        // A download state change rebinds the button fully, with false and 0 as the last two
        // arguments, whereas subscribe and upgrade changes only refresh its state.
        this.holder.gameItemView.downloadButton.bindData(this.wrapper, false, 0);
    }

    @Override
    public final void onUpgradeStateChanged(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.downloadButton.refreshDownloadState(this.wrapper);
    }
}
