/*
 * Keeps a media controller's download buttons in step with the download state of its downloadItem.
 * Each of the three callbacks (subscribe, download and upgrade changes) does the same refresh. The
 * changed items in the list argument are never read; the button state always comes from the
 * controller's own downloadItem.
 */
package cn.brivovia.gamemanager.home.index.view;

import cn.brivovia.gamemanager.home.main.common.downloadevent.ItemChangeCallback;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownloadButtonHelper;

import java.util.List;

/**
 * 通过监听游戏下载状态 更新下载按钮
 */
public final class DownloadStateListener implements ItemChangeCallback {
    final SimpleNGMediaController controller;

    public DownloadStateListener(SimpleNGMediaController simpleNGMediaController) {
        this.controller = simpleNGMediaController;
    }

    @Override
    public final void onSubscribeStateChanged(List<? extends DownLoadItemDataWrapper> list) {
        DownloadButtonHelper.getInstance().updateButtonState(this.controller.downloadButton, null, this.controller.downloadItem);
        // The fullScreen check is read at event time, not at registration, so the same listener
        // serves both orientations.
        if (this.controller.fullScreen) {
            DownloadButtonHelper.getInstance().updateButtonState(this.controller.landscapeDownloadButton, null, this.controller.downloadItem);
        }
    }

    @Override
    public final void onDownloadStateChanged(List<? extends DownLoadItemDataWrapper> list) {
        DownloadButtonHelper.getInstance().updateButtonState(this.controller.downloadButton, null, this.controller.downloadItem);
        if (this.controller.fullScreen) {
            DownloadButtonHelper.getInstance().updateButtonState(this.controller.landscapeDownloadButton, null, this.controller.downloadItem);
        }
    }

    @Override
    public final void onUpgradeStateChanged(List<? extends DownLoadItemDataWrapper> list) {
        DownloadButtonHelper.getInstance().updateButtonState(this.controller.downloadButton, null, this.controller.downloadItem);
        if (this.controller.fullScreen) {
            DownloadButtonHelper.getInstance().updateButtonState(this.controller.landscapeDownloadButton, null, this.controller.downloadItem);
        }
    }
}
