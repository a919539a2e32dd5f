/*
 * Tracks tab switches in the rank pager. When a page is selected it logs a stat naming the tag
 * left and the tag entered, updates the fragment's current position and selected order id, then
 * lets the adapter load that tab if it has not loaded yet.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.support.v4.view.ViewPager;

import cn.brivovia.gamemanager.home.rank.model.RankTagData;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.List;

final class RankPageChangeListener implements ViewPager.OnPageChangeListener {
    final RankFragment fragment;

    RankPageChangeListener(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        StatLogger.debug("scroll tab" + position + ":" + positionOffset + ":" + positionOffsetPixels);
    }

    @Override
    public final void onPageSelected(int position) {
        if (fragment.adapter.tagList != null) {
            List<RankTagData> tagList = fragment.adapter.tagList;
            // currentPosition still holds the previous tab here, so it must be read before the
            // assignment below; e.g. moving from tag a at 0 to tag b at 1 logs rank_a and b.
            StatAggregator.getInstance().recordThreeFields("pg_rank", "rank_" + tagList.get(fragment.currentPosition).tag, tagList.get(position).tag);
            fragment.currentPosition = position;
            fragment.selectedOrderId = tagList.get(position).orderId;
        }
        // Runs even without a tag list; loadTab ignores positions outside its tab views.
        fragment.adapter.loadTab(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
