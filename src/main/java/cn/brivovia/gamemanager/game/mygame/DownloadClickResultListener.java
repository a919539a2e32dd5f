/*
 * Result callback of the download check for one row, holding that row's view holder.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

/**
 * Once a followed game's download passed its checks, flies the row's icon to the download
 * button of the page.
 */
final class DownloadClickResultListener extends IResultListener {
    final MyGameItemViewHolder holder;

    DownloadClickResultListener(MyGameItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(Bundle bundle) {
        // A null bundle or a missing flag counts as a failed check, and the icon stays where it
        // is.
        if (bundle != null && bundle.getBoolean("bundle_download_task_check_success")) {
            holder.flyIcon();
        }
    }
}
