/*
 * Banner click handler. It passes the banner's download wrapper to
 * DownloadButtonClickHelper.handleClick with fixed source strings, and when that call reports a
 * result it records a download_signal stat.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexBanner;
import cn.brivovia.gamemanager.home.main.home.BaseClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class IndexBannerClickListener extends BaseClickListener {
    final IndexBannerViewHolder holder;
    /**
     * Captured at construction, so each banner needs its own listener instance.
     */
    final IndexBanner banner;

    IndexBannerClickListener(IndexBannerViewHolder holder, IndexBanner banner) {
        this.holder = holder;
        this.banner = banner;
    }

    @Override
    public void onViewClick(final View view) {
        DownloadButtonClickHelper.handleClick(view,
                banner.downLoadItemDataWrapper,
                "zjxz_syggw", "",
                "1",
                view.getContext(),
                new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        // The fields are the click context's hash code, the banner's game id and
                        // the fixed tag sy; the wrapper is read again here, when the result
                        // arrives.
                        StatAggregator.getInstance().recordFourFields("download_signal", String.valueOf(view.getContext().hashCode()),
                                String.valueOf(banner.downLoadItemDataWrapper.getGameId()), "sy");
                    }
                });
    }
}
