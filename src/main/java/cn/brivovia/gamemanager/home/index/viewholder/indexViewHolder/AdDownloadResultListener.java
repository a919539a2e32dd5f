/*
 * When the download-task check reports success, this rebinds the ad holder's download state from
 * the item on its download button. On failure nothing is refreshed.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

class AdDownloadResultListener extends IResultListener {

    final AdButtonClickListener clickListener;

    AdDownloadResultListener(final AdButtonClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(final Bundle bundle) {
        // A missing flag reads as false, so no rebind happens.
        if (bundle.getBoolean("bundle_download_task_check_success")) {
            this.clickListener.holder.bindDownload(this.clickListener.holder.downloadButton.downloadItem);
        }
    }
}
