/*
 * Click handler for the error footer under a tab's list; it requests the tab's current page again,
 * since a failed request leaves page unchanged.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.view.View;

final class FooterRetryClickListener implements View.OnClickListener {
    final RankTabView tabView;

    FooterRetryClickListener(RankTabView tabView) {
        this.tabView = tabView;
    }

    /**
     * 点击重试
     */
    @Override
    public final void onClick(View view) {
        tabView.loadPage();
    }
}
