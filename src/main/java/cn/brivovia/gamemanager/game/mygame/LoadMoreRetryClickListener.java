/*
 * Retries the failed next-page load of the my-games list by calling onLoadMore on the fragment it
 * was built for.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.View;

/**
 * The error footer of the my-games list: asks for the next page of recommendations again.
 */
final class LoadMoreRetryClickListener implements View.OnClickListener {
    final MyGamesFragment fragment;

    LoadMoreRetryClickListener(MyGamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onLoadMore();
    }
}
