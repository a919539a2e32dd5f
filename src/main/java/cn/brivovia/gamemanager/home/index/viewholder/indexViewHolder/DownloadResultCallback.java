/*
 * Continues a download click once DownloadButtonClickHelper.checkPayFirst reports back: it marks a
 * pay-first game as bought and passes the click to DownloadButtonClickHelper.handleClick, using
 * the listener's wrapper, its stat tag and its holder's download button.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;

final class DownloadResultCallback implements DownloadButtonClickHelper.ActionResultCallback {
    final VideoDownloadClickListener host;
    final View view;

    DownloadResultCallback(VideoDownloadClickListener host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public final void onResultCode(int resultCode) {
        // The result code is not read, so every result takes this path; nothing happens when the
        // wrapper holds no game.
        Game game = this.host.downloadData.getGame();
        if(game != null) {
            if(game.isPayFirst()) {
                game.setUcIdBought(true);
            }

            DownloadButtonClickHelper.handleClick(this.host.holder.gameItemView.downloadButton, this.host.downloadData, this.host.statTag, "", "", this.view.getContext(), new PictureRecommendResultListener(this, game));
        }

    }

    @Override
    public final void onError(String message) {
    }
}
