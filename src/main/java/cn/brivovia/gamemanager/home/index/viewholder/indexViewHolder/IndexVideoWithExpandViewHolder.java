/*
 * Video panel holder whose root view is an ExpandDownloadRecommendView, with a slogan and a small
 * game item under the video. bind binds the panel's download wrapper and gives the download button
 * a listener chain: first the pay-first check, then handleClick, then a
 * VideoDownloadResultListener and a download stat. onShow refreshes the wrapper and onHide
 * collapses the expand view. onOtherEvent hands each event to DownloadItemEventHandler and rebinds
 * the game item on any subscribe, download or upgrade change.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelVideo;
import cn.brivovia.gamemanager.home.main.common.ExpandDownloadRecommendView;
import cn.brivovia.gamemanager.home.main.common.downloadevent.DownloadItemEventHandler;
import cn.brivovia.gamemanager.home.main.common.downloadevent.ItemChangeCallback;
import cn.brivovia.gamemanager.home.main.home.BaseClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.gamemanager.home.main.home.view.SmallHorizontalGameItemView;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;
import java.util.List;

public final class IndexVideoWithExpandViewHolder extends VideoViewHolder2 implements View.OnClickListener, NotificationListener {

    // 推荐语
    private TextView sloganText;

    SmallHorizontalGameItemView gameItemView;
    ExpandDownloadRecommendView expandView;

    public IndexVideoWithExpandViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_index_video_with_expand);
        sloganText = findView(R.id.tv_slogan);
        gameItemView = findView(R.id.game_item_view);
        // The layout root must be an ExpandDownloadRecommendView; otherwise this cast throws
        // ClassCastException.
        expandView = (ExpandDownloadRecommendView) itemView;
        if (expandView != null) {
            expandView.setStatParams("sy", "9smart_i2i");
        }

    }

    @Override
    public void bind(final PanelVideo data) {
        super.bind(data);
        sloganText.setText(data.slogan);
        if (data.downLoadItemDataWrapper != null) {
            DownloadStateManager.getInstance().refreshWrapper(data.downLoadItemDataWrapper);
            gameItemView.bindData(data.downLoadItemDataWrapper, false, 0);

            final DownLoadItemDataWrapper downLoadItemDataWrapper = data.downLoadItemDataWrapper;
            // Computed once per bind from panelData and captured with the wrapper, so clicks use
            // the values of the latest bind.
            final String statInfo = panelData.statPrefix + panelData.blockStat;
            gameItemView.downloadButton.setOnClickListener(new BaseClickListener() {
                @Override
                public void onViewClick(final View view) {
                    // The pay-first check runs before any download; its last argument tags the
                    // source with tj_ plus the panel's stat A1 value.
                    DownloadButtonClickHelper.checkPayFirst(downLoadItemDataWrapper, new DownloadButtonClickHelper.ActionResultCallback() {
                        @Override
                        public void onResultCode(int action) {
                            // The action code is not inspected: on any result, setUcIdBought(true)
                            // is applied to a pay-first game and handleClick follows.
                            if (downLoadItemDataWrapper.getGame().isPayFirst()) {
                                downLoadItemDataWrapper.getGame().setUcIdBought(true);
                            }
                            DownloadButtonClickHelper.handleClick(
                                    gameItemView.downloadButton,
                                    downLoadItemDataWrapper,
                                    statInfo,
                                    "", "",
                                    view.getContext(),
                                    new IResultListener() {
                                        @Override
                                        public void onResult(Bundle bundle) {
                                            // A new VideoDownloadResultListener handles the result
                                            // first, then one stat is recorded. Article panels log
                                            // download_fresh tagged ts, and all others log
                                            // download tagged sy, both with the panel stat A1 and
                                            // the game id.
                                            new VideoDownloadResultListener(IndexVideoWithExpandViewHolder.this).onResult(bundle);
                                            if (panelData instanceof PanelVideo && ((PanelVideo) panelData).isArticlePanel()) {
                                                StatAggregator.getInstance().recordFourFields("download_fresh", panelData.getPanelStatA1(), String.valueOf(downLoadItemDataWrapper.getGameId()), "ts");
                                            } else {
                                                StatAggregator.getInstance().recordFourFields("download", panelData.getPanelStatA1(), String.valueOf(downLoadItemDataWrapper.getGameId()), "sy");
                                            }
                                        }
                                    });
                        }

                        @Override
                        public void onError(String errorMsg) {

                        }
                    }, "tj_" + panelData.getPanelStatA1());
                }
            });
        }

    }

    @Override
    public void onShow() {
        super.onShow();
        // Refreshes the wrapper each time the panel appears; only bind and onOtherEvent rebind the
        // item view.
        if (null != panelData && null != ((PanelVideo) panelData).downLoadItemDataWrapper) {
            DownloadStateManager.getInstance().refreshWrapper(((PanelVideo) panelData).downLoadItemDataWrapper);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        // An expanded recommendation is collapsed whenever the panel is hidden, so it is closed
        // when the panel comes back.
        if (expandView.isExpanded()) {
            expandView.collapse();
        }
    }

    @Override
    protected void onOtherEvent(Event event) {
        PanelVideo data = (PanelVideo) panelData;
        // With null panelData the event is dropped.
        if (data == null) {
            return;
        }
        final DownLoadItemDataWrapper downLoadItemDataWrapper = data.downLoadItemDataWrapper;

        // The dispatcher takes a list, so the one wrapper goes into a single-element list.
        List<DownLoadItemDataWrapper> list = new ArrayList<>();
        list.add(downLoadItemDataWrapper);

        DownloadItemEventHandler.getInstance().dispatchEvent(event, list,
                new ItemChangeCallback() {
                    // Each callback ignores its items and rebinds the whole item view from the
                    // captured wrapper.
                    @Override
                    public void onSubscribeStateChanged(List<? extends DownLoadItemDataWrapper> items) {
                        gameItemView.bindData(downLoadItemDataWrapper, false, 0);
                    }

                    @Override
                    public void onDownloadStateChanged(List<? extends DownLoadItemDataWrapper> items) {
                        gameItemView.bindData(downLoadItemDataWrapper, false, 0);
                    }

                    @Override
                    public void onUpgradeStateChanged(List<? extends DownLoadItemDataWrapper> items) {
                        gameItemView.bindData(downLoadItemDataWrapper, false, 0);
                    }
                });
    }
}
