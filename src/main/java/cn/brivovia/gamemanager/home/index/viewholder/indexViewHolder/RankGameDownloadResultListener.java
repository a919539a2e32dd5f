package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.ButtonTextType;
import cn.brivovia.genericframework.basic.IResultListener;

class RankGameDownloadResultListener extends IResultListener {
    final GameRankItemClickListener this$0;

    RankGameDownloadResultListener(final GameRankItemClickListener this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onResult(final Bundle bundle) {
        // Starts the download only if the check passed and the button still shows the download
        // state. Any other state is left alone.
        if (bundle.getBoolean("bundle_download_task_check_success") && this.this$0.item.buttonState.textType == ButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD) {
            this.this$0.item.rankViewHolder.startDownload(this.this$0.item.wrapper);
        }
    }
}
