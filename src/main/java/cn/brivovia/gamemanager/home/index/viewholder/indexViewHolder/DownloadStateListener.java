/*
 * Refreshes the ad holder's download button when a download event is dispatched for it;
 * IndexGameAdViewHolder.onNotify creates one of these per event with the ad bound at that moment.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelGameAd;
import cn.brivovia.gamemanager.home.main.common.downloadevent.ItemChangeCallback;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;

import java.util.List;

final class DownloadStateListener implements ItemChangeCallback {
    final PanelGameAd ad;
    final IndexGameAdViewHolder holder;

    DownloadStateListener(final IndexGameAdViewHolder indexGameAdViewHolder,final PanelGameAd panelGameAd) {
        holder = indexGameAdViewHolder;
        ad = panelGameAd;
    }

    @Override
    public final void onDownloadStateChanged(List<? extends DownLoadItemDataWrapper> wrappers) {
        // The wrapper list is ignored. Download, upgrade and subscribe changes all redraw the
        // button the same way: from the wrapper of the ad captured at construction, with null as
        // the second argument.
        DownloadButtonHelper.getInstance().updateButtonState(holder.downloadButton, null, ad.downLoadItemDataWrapper);
    }

    @Override
    public final void onUpgradeStateChanged(List<? extends DownLoadItemDataWrapper> wrappers) {
        DownloadButtonHelper.getInstance().updateButtonState(holder.downloadButton, null, ad.downLoadItemDataWrapper);
    }

    @Override
    public final void onSubscribeStateChanged(List<? extends DownLoadItemDataWrapper> wrappers) {
        DownloadButtonHelper.getInstance().updateButtonState(holder.downloadButton, null, ad.downLoadItemDataWrapper);
    }
}
