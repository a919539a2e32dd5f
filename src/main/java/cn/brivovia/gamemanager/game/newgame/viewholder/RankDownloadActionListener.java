/*
 * Connects download callbacks to the rank view holder: all three change events trigger the same
 * whole-adapter refresh through notifyAdapterChanged.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import cn.brivovia.gamemanager.home.main.common.downloadevent.ItemChangeCallback;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

/**
 * Redraws the rank panel's games when a download, upgrade or follow event changed any of them.
 */
final class RankDownloadActionListener implements ItemChangeCallback {
    final NewGameRankViewHolder viewHolder;

    RankDownloadActionListener(NewGameRankViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onSubscribeStateChanged(List<? extends DownLoadItemDataWrapper> list) {
        viewHolder.notifyAdapterChanged();
    }

    @Override
    public final void onUpgradeStateChanged(List<? extends DownLoadItemDataWrapper> list) {
        viewHolder.notifyAdapterChanged();
    }

    @Override
    public final void onDownloadStateChanged(List<? extends DownLoadItemDataWrapper> list) {
        viewHolder.notifyAdapterChanged();
    }
}
