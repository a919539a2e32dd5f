/*
 * Keeps the banner's page indicator in step with the carousel: each page selection moves
 * pageIndicator to the same position, and scroll and scroll-state callbacks are ignored.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.support.v4.view.ViewPager;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelBanner;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final PanelBanner banner;
    final BannerViewHolder viewHolder;

    BannerPageChangeListener(BannerViewHolder bannerViewHolder, PanelBanner panelBanner) {
        this.viewHolder = bannerViewHolder;
        this.banner = panelBanner;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The position is passed straight through, so the indicator's page count, set from
        // imageList.size(), must match the adapter's pages.
        this.viewHolder.pageIndicator.setCurrentPage(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
