package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;
import cn.brivovia.gamemanager.home.main.home.BaseClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * Download click for a video panel's game row. The pay-first check runs before the actual
 * download handling. The video panel (VideoViewHolder) fills downloadData, statTag and holder and
 * is served by onDownload; the supreme video panel (IndexSupremeVideoViewHolder) fills owner,
 * wrapper, statInfo and panelVideo and is served by onViewClick.
 */
final class VideoDownloadClickListener extends BaseClickListener {
    /**
     * These fields are not set in this class and must be filled before onDownload runs.
     */
    DownLoadItemDataWrapper downloadData;
    String statTag;
    VideoViewHolder holder;

    /**
     * All four fields must be assigned before a click, because each one is used without a null
     * check.
     */
    IndexSupremeVideoViewHolder owner;
    DownLoadItemDataWrapper wrapper;
    String statInfo;
    PanelVideo panelVideo;

    public final void onDownload(View view) {
        // The stat tag is "tj_" followed by the panel's A1 stat, and it needs panelData to be
        // bound.
        DownloadButtonClickHelper.checkPayFirst(this.downloadData, new DownloadResultCallback(this, view), "tj_" + ((PanelVideo)this.holder.panelData).getPanelStatA1());
    }

    @Override
    public void onViewClick(final View view) {
        DownloadButtonClickHelper.checkPayFirst(wrapper, new DownloadButtonClickHelper.ActionResultCallback() {
            @Override
            public void onResultCode(int action) {
                // Pay-first games are marked as bought before the download proceeds.
                if (wrapper.getGame().isPayFirst()) {
                    wrapper.getGame().setUcIdBought(true);
                }
                DownloadButtonClickHelper.handleClick(owner.gameItemView.downloadButton, wrapper, statInfo, "", "", view.getContext(), new IResultListener() {
                            @Override
                            public void onResult(Bundle bundle) {
                                new VideoRecommendResultListener(owner).onResult(bundle);
                                // Article panels report "download_fresh"; every other panel
                                // reports "download". Both use the "ts" tag.
                                if (panelVideo.isArticlePanel()) {
                                    StatAggregator.getInstance().recordFourFields("download_fresh", owner.panelData.getPanelStatA1(),
                                            String.valueOf(wrapper.getGameId()), "ts");
                                } else {
                                    StatAggregator.getInstance().recordFourFields("download", owner.panelData.getPanelStatA1(),
                                            String.valueOf(wrapper.getGameId()), "ts");
                                }
                            }
                        }
                );
            }

            // Errors from the pay check are ignored, so no download starts in that case.
            @Override
            public void onError(String errorMsg) {

            }
        }, "tj_" + owner.panelData.getPanelStatA1());
    }
}
