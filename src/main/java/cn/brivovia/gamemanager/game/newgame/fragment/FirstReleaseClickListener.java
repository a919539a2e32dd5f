/*
 * Click listener that keeps its FirstReleaseFragment and calls its refresh on every click,
 * whatever view was clicked.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.view.View;

/**
 * The retry of the first-release page's error state: loads the first page again.
 */
final class FirstReleaseClickListener implements View.OnClickListener {
    final FirstReleaseFragment fragment;

    FirstReleaseClickListener(FirstReleaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.refresh();
    }
}
