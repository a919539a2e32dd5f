/*
 * Runnable that moves a tab's list so the item at the saved scrollPosition sits at the top with no
 * offset, then redraws every row; the cast holds because RankRecyclerView installs a
 * LinearLayoutManager.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.support.v7.widget.LinearLayoutManager;

import cn.brivovia.library.stat.log.StatLogger;

final class RestoreScrollTask implements Runnable {
    final RankTabView tabView;

    RestoreScrollTask(RankTabView tabView) {
        this.tabView = tabView;
    }

    /**
     * 游戏列表页还原浏览器位置
     */
    @Override
    public final void run() {
        ((LinearLayoutManager) tabView.recyclerView.getLayoutManager()).scrollToPositionWithOffset(tabView.scrollPosition, 0);
        StatLogger.debug("rank game scroll:" + tabView.tagData.tag + tabView.scrollPosition);
        // The redraw is skipped when the list has no adapter yet; the scroll itself still runs.
        if (tabView.recyclerView.getAdapter() != null) {
            tabView.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
