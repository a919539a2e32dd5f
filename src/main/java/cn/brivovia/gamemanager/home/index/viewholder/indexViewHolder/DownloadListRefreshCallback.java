/*
 * Receives download-event results for the recommended-game list shown under a row. Every
 * subscribe, download or upgrade change redraws the whole item view, whichever wrappers changed.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import cn.brivovia.gamemanager.home.main.common.downloadevent.ItemChangeCallback;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

final class DownloadListRefreshCallback implements ItemChangeCallback {
    final IndexChildGameViewHolder holder;

    DownloadListRefreshCallback(IndexChildGameViewHolder indexChildGameViewHolder) {
        this.holder = indexChildGameViewHolder;
    }

    @Override
    public final void onSubscribeStateChanged(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.refresh();
    }

    @Override
    public final void onDownloadStateChanged(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.refresh();
    }

    @Override
    public final void onUpgradeStateChanged(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.refresh();
    }
}
