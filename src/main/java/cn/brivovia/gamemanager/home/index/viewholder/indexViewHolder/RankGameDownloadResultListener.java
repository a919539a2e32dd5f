/*
 * After a successful download-task check, starts the rank item's download, but only while its
 * button still shows the download text. Any other button state leaves it alone.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.ButtonTextType;
import cn.brivovia.genericframework.basic.IResultListener;

class RankGameDownloadResultListener extends IResultListener {
    final GameRankItemClickListener clickListener;

    RankGameDownloadResultListener(final GameRankItemClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(final Bundle bundle) {
        // Both conditions are read when the result arrives, not when the click happened.
        if (bundle.getBoolean("bundle_download_task_check_success") && this.clickListener.item.buttonState.textType == ButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD) {
            this.clickListener.item.rankViewHolder.startDownload(this.clickListener.item.wrapper);
        }
    }
}
