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
    public final void onInstalled(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.refreshRecommend();
    }

    @Override
    public final void onDownloading(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.refreshRecommend();
    }

    @Override
    public final void onUninstalled(List<? extends DownLoadItemDataWrapper> list) {
        this.holder.gameItemView.refreshRecommend();
    }
}
