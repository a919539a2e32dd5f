/*
 * Supplies the banner carousel's page holders: BannerViewHolder hands it to LoopPagerAdapter, and
 * each createHolder call returns a new IndexBannerViewHolder.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import cn.brivovia.library.uilib.generic.loopviewpager.LoopPagerHolder;
import cn.brivovia.library.uilib.generic.loopviewpager.PageHolderCreator;

final class BannerPageFactory implements PageHolderCreator {
    final BannerViewHolder holder;

    BannerPageFactory(BannerViewHolder bannerViewHolder) {
        this.holder = bannerViewHolder;
    }

    @Override
    public final LoopPagerHolder createHolder() {
        return new IndexBannerViewHolder();
    }
}
