/*
 * Handles the two buttons of a dialog shown during a download. Cancelling records a counted stat
 * keyed by the wrapper's game id. Confirming re-sends the start-download message with the wrapper
 * and with the pre-download check turned off.
 */
package cn.brivovia.gamemanager.download;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.dialog.DialogCallback;

/**
 * 下载流程中弹出的对话框的处理
 */
public final class DownloadDialogCallback implements DialogCallback {

    final DownLoadItemDataWrapper wrapper;

    public DownloadDialogCallback(DownLoadItemDataWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /*
     * 暂不下载
     */
    @Override
    public void onCancel(boolean autoDismiss) {
        // The key is the literal prefix, a backtick, the game id, then a trailing backtick; game
        // 42 gives btn_donotdown`bbdhk`42`.
        StatAggregator.getInstance().recordKeyCounted("btn_donotdown`bbdhk" +
                '`' + wrapper.getGameId() + '`', true);
    }

    /*
     * 继续下载
     */
    @Override
    public void onConfirm() {
        Bundle b = new Bundle();
        b.putParcelable("bundle_download_item_data_wrapper", wrapper);
        // Passes false so this start request runs without the pre-download check that
        // startDownloadApp can request.
        b.putBoolean("bundle_download_check_before_download", false);
        FrameworkContext.getInstance().getEnvironment()
                .sendMessage("download_start_download_app", b);
    }
}
