/*
 * Retries the failed next-page load of the follows list by calling onLoadMore on the fragment it
 * was built for.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.View;

/**
 * The error footer of the follows list: asks for the next page of recommendations again.
 */
final class LoadMoreRetryListener implements View.OnClickListener {
    final MyFollowsFragment fragment;

    LoadMoreRetryListener(MyFollowsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onLoadMore();
    }
}
