/*
 * Click listener that casts the list's adapter to BaseRecyclerAdapter and asks it to retry. It
 * requires the list to hold such an adapter when the footer is clicked.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.view.View;

import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;

/**
 * The error footer of a new-game rank: shows the loading footer again and asks for the page that failed.
 */
final class NewGameRankDetailRetryListener implements View.OnClickListener {
    final NewGameRankDetailFragment fragment;

    NewGameRankDetailRetryListener(NewGameRankDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((BaseRecyclerAdapter) fragment.list.getAdapter()).retry();
    }
}
