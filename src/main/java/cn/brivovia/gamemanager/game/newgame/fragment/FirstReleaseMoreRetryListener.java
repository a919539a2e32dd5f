/*
 * Click listener that calls its fragment's loadMore on every click, whatever view was clicked.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.view.View;

/**
 * The retry of the first-release recommendations' error state: loads them again.
 */
final class FirstReleaseMoreRetryListener implements View.OnClickListener {
    final FirstReleaseMoreFragment fragment;

    FirstReleaseMoreRetryListener(FirstReleaseMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.loadMore();
    }
}
