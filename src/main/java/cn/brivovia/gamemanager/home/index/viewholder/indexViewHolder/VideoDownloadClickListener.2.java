package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;
import cn.brivovia.gamemanager.home.main.home.BaseClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * Download button handler for the supreme video panel. All four fields must be assigned before a
 * click, because each one is used without a null check.
 */
final class VideoDownloadClickListener extends BaseClickListener {
    IndexSupremeVideoViewHolder owner;
    DownLoadItemDataWrapper wrapper;
    String statInfo;
    PanelVideo panelVideo;

    @Override
    public void onViewClick(final View view) {
        DownloadButtonClickHelper.checkPayFirst(wrapper, new DownloadButtonClickHelper.ActionResultCallback() {
            @Override
            public void onResultCode(int action) {
                // Pay-first games are marked as bought before the download proceeds.
                if (wrapper.getGame().isPayFirst()) {
                    wrapper.getGame().setUcIdBought(true);
                }
                DownloadButtonClickHelper.handleClick(owner.gameItemView.downloadBtn, wrapper, statInfo, "", "", view.getContext(), new DownloadButtonClickHelper.IStatClickCallback() {
                            @Override
                            public void onStatClick() {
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
