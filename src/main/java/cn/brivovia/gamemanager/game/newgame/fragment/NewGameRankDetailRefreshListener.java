/*
 * Click listener that calls the rank fragment's refresh on every click, whatever view was clicked.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.view.View;

/**
 * The retry of a new-game rank's error state: loads the first page again.
 */
final class NewGameRankDetailRefreshListener implements View.OnClickListener {
    final NewGameRankDetailFragment fragment;

    NewGameRankDetailRefreshListener(NewGameRankDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.refresh();
    }
}
