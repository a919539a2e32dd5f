/*
 * Passes a finished download-button result on to the controller's action listener, tagged with the
 * action string it was built with; the result bundle itself is ignored.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * Told the outcome of a tap on a download button of the video controls; the controls' action
 * listener learns which button (action: "sp_head" or "sp_end") was used.
 */
final class BannerDownloadListener extends IResultListener {

    final SimpleNGMediaController controller;
    final String action;

    BannerDownloadListener(SimpleNGMediaController controller, String action) {
        this.controller = controller;
        this.action = action;
    }

    @Override
    public void onResult(Bundle result) {
        // The listener is read when the result arrives, not at construction, so one set later is
        // still told; when it is null nothing happens.
        if (controller.actionListener != null) {
            controller.actionListener.onDownloadClick(action);
        }
    }
}
