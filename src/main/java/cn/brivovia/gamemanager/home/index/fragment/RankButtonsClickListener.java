/*
 * Routes a rank row's two tap targets for GameRankDetailSubFragment. The download button goes to
 * DownloadButtonClickHelper and the row body goes to a new RankGameDetailClickListener; both read
 * rankFragment.rankTag at tap time.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.gamemanager.home.index.adapter.RankListAdapter;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * Taps on a rank row: its download button is handled as a top-three game's button, the row opens
 * the game's detail page, both with the source "rank_" plus the rank tag.
 */
final class RankButtonsClickListener implements RankListAdapter.ButtonsClickListener {
    final GameRankDetailSubFragment rankFragment;

    RankButtonsClickListener(GameRankDetailSubFragment rankFragment) {
        this.rankFragment = rankFragment;
    }

    @Override
    public void onDownloadClick(View button, DownLoadItemDataWrapper wrapper) {
        // The source string is built on each tap; for example, rankTag "hot" gives "rank_hot".
        DownloadButtonClickHelper.handleClick(button, wrapper, "rank_" + rankFragment.rankTag, "", "", button.getContext());
    }

    @Override
    public void onItemClick(View row, DownLoadItemDataWrapper wrapper) {
        // A new listener is made per tap and bound to this row's game, so no game is kept between
        // taps.
        new RankGameDetailClickListener(rankFragment, wrapper.getGame()).onClick(row);
    }
}
