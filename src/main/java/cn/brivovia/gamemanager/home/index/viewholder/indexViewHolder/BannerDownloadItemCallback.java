/*
 * ItemChangeCallback for the banner holder. Whichever of the subscribe, download or upgrade events
 * arrives, it redraws holder.downloadButton from holder.downloadItem through the shared
 * DownloadButtonHelper instance, always passing null as the middle argument.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import cn.brivovia.gamemanager.home.main.common.downloadevent.ItemChangeCallback;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;

import java.util.List;

final class BannerDownloadItemCallback implements ItemChangeCallback {
    /**
     * Read on every event, so the refresh uses the button and item the holder holds at that
     * moment.
     */
    final IndexBannerViewHolder holder;

    BannerDownloadItemCallback(IndexBannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSubscribeStateChanged(List<? extends DownLoadItemDataWrapper> items) {
        // The event's items are not used. The button state comes only from holder.downloadItem.
        DownloadButtonHelper.getInstance().updateButtonState(
                holder.downloadButton, null, holder.downloadItem);
    }

    /**
     * Same refresh as the subscribe case; the three callbacks differ only in which event triggered
     * them.
     */
    @Override
    public void onDownloadStateChanged(List<? extends DownLoadItemDataWrapper> items) {
        DownloadButtonHelper.getInstance().updateButtonState(
                holder.downloadButton, null, holder.downloadItem);
    }

    @Override
    public void onUpgradeStateChanged(List<? extends DownLoadItemDataWrapper> items) {
        DownloadButtonHelper.getInstance().updateButtonState(
                holder.downloadButton, null, holder.downloadItem);
    }
}
