/*
 * Retries the rank list through the fragment's adapter when the retry view is tapped.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

final class RankRetryClickListener implements View.OnClickListener {
    final GameRankDetailSubFragment rankFragment;

    RankRetryClickListener(final GameRankDetailSubFragment rankFragment) {
        this.rankFragment = rankFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View v) {
        this.rankFragment.adapter.retry();
    }
}
