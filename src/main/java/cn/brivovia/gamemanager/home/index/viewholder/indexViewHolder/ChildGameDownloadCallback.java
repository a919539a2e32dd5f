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
    public final void onInstalled(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.gameItem.updateDownloadState(this.wrapper);
    }

    @Override
    public final void onDownloading(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.gameItem.bindData(this.wrapper, false, 0);
    }

    @Override
    public final void onUninstalled(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.gameItem.updateDownloadState(this.wrapper);
    }
}
