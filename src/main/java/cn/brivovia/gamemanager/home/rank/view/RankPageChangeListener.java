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
    public final void onPageScrolled(int i, float v, int i1) {
        StatLogger.debug("scroll tab" + i + ":" + v + ":" + i1);
    }

    @Override
    public final void onPageSelected(int i) {
        if (fragment.adapter.tagList != null) {
            List<RankTagData> tagList = fragment.adapter.tagList;
            StatAggregator.getInstance().recordThreeFields("pg_rank", "rank_" + tagList.get(fragment.currentPosition).tag, tagList.get(i).tag);
            fragment.currentPosition = i;
            fragment.selectedOrderId = tagList.get(i).orderId;
        }
        fragment.adapter.loadTab(i);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
