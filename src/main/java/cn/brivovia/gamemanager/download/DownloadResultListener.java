/*
 * Adapts download callbacks to an IResultListener: success and failure each build a result through
 * DownloadController.buildDownloadResult, differing only in the true or false flag passed.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class DownloadResultListener implements DownloadAssistant.DownloadCallback {
    final DownloadController controller;
    final IResultListener listener;

    DownloadResultListener(DownloadController downloadController, IResultListener iResultListener) {
        this.controller = downloadController;
        this.listener = iResultListener;
    }

    @Override
    public final void onSuccess(DownLoadItemDataWrapper itemData) {
        // With a null listener both outcomes are dropped silently, so a caller that needs no
        // result can pass null.
        if (this.listener != null) {
            this.listener.onResult(DownloadController.buildDownloadResult(this.controller, itemData, true));
        }
    }

    @Override
    public final void onFailure(DownLoadItemDataWrapper itemData) {
        if (this.listener != null) {
            this.listener.onResult(DownloadController.buildDownloadResult(this.controller, itemData, false));
        }
    }
}
