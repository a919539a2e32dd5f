package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;
import cn.brivovia.gamemanager.home.main.home.BaseClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * Download click for the video panel's game row. The pay-first check runs before the actual
 * download handling.
 */
final class VideoDownloadClickListener extends BaseClickListener {
    /**
     * These fields are not set in this class and must be filled before onDownload runs.
     */
    DownLoadItemDataWrapper downloadData;
    String statTag;
    VideoViewHolder holder;

    @Override
    public final void onDownload(View view) {
        // The stat tag is "tj_" followed by the panel's A1 stat, and it needs panelData to be
        // bound.
        DownloadButtonClickHelper.checkPayFirst(this.downloadData, new DownloadResultCallback(this, view), "tj_" + ((PanelVideo)this.holder.panelData).getPanelStatA1());
    }
}
