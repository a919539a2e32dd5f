/*
 * Retries the bought games page by showing its loading state and requesting the paid games again.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.View;

/**
 * The retry of the bought games page's error state: asks for the paid games again.
 */
final class ErrorRetryListener implements View.OnClickListener {
    final MyBoughtGameFragment fragment;

    ErrorRetryListener(MyBoughtGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Loading is shown first, so the page leaves its error state before the response arrives.
        fragment.loadingStateHelper.showLoading();
        fragment.requestPaidGames();
    }
}
