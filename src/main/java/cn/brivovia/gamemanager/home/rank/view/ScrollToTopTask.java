/*
 * Runnable posted on a double tap that jumps the tab's list to its first item without animation.
 */
package cn.brivovia.gamemanager.home.rank.view;

final class ScrollToTopTask implements Runnable {
    final RankTabView tabView;

    ScrollToTopTask(RankTabView tabView) {
        this.tabView = tabView;
    }

    /**
     * 回到顶部
     */
    @Override
    public final void run() {
        tabView.recyclerView.scrollToPosition(0);
    }
}
