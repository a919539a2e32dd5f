/*
 * Retry handler for the tab's full-page error state; loadPage shows the loading state again
 * because that error only appears while page is 1.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.view.View;

final class StateRetryClickListener implements View.OnClickListener {
    final RankTabView tabView;

    StateRetryClickListener(RankTabView tabView) {
        this.tabView = tabView;
    }

    /**
     * 点击重试
     */
    @Override
    public final void onClick(View v) {
        tabView.loadPage();
    }
}
