/*
 * A result listener attached to a rank game's download click. It reaches the holder and its icon
 * through the click listener it was built with, and it acts only when the check flag in the result
 * is true.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * Once a download passed its checks, flies the game's icon from its cell to the download
 * button of the page.
 */
final class RankGameDownloadCallback extends IResultListener {
    final RankGameStatClickListener clickListener;

    RankGameDownloadCallback(RankGameStatClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onResult(Bundle bundle) {
        // A null bundle, or a flag that is missing or false, leaves the icon untouched.
        if (bundle != null && bundle.getBoolean("bundle_download_task_check_success")) {
            clickListener.holder.owner.applyRoundedBitmap(clickListener.holder.gameIcon);
        }
    }
}
