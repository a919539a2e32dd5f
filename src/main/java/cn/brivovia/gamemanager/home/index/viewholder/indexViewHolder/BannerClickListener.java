package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.text.TextUtils;

import cn.brivovia.framework.router.Router;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexBanner;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelBanner;
import cn.brivovia.hybird.link.handler.LinkHandler;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.generic.loopviewpager.OnPageClickListener;

/**
 * Handles a tap on a banner page: it records stats, then routes to the page URL.
 */
final class BannerClickListener implements OnPageClickListener {
    final PanelBanner banner;
    final BannerViewHolder viewHolder;

    BannerClickListener(BannerViewHolder bannerViewHolder, PanelBanner panelBanner) {
        this.viewHolder = bannerViewHolder;
        this.banner = panelBanner;
    }

    @Override
    public final void onPageClick(int position) {
        String recIdSuffix = "";
        // The page index from the pager indexes imageList directly.
        IndexBanner indexBanner = this.banner.imageList.get(position);
        if (indexBanner == null) {
            return;
        }
        if (indexBanner != null && !TextUtils.isEmpty(indexBanner.recId)) {
            StatAggregator.getInstance().recordTwoFields("recsys_click", indexBanner.recId);
            // The rec id is appended only when present. For example, recId "42" gives url +
            // "&rec_id=42".
            recIdSuffix = "&rec_id=" + indexBanner.recId;
        }
        StatAggregator.getInstance().recordSixFields("ad_click", "tj_" + this.banner.blockStat, "", "", String.valueOf(indexBanner.admId), String.valueOf(this.banner.adpId));
        // The position is reported 1-based, so the first page (position = 0) is sent as "1".
        StatEventSender.sendEvent("index", this.banner.getPanelStatA1(), "", "", String.valueOf(position + 1));
        // LinkHandler receives the bare URL. Only the fallback open carries the rec_id suffix.
        String url = indexBanner.url;
        // Fall back to opening the URL when no link handler takes it
        if (!LinkHandler.handle(url, new String[0])) {
            Router.navigate(url + recIdSuffix);
        }
    }
}
