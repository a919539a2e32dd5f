/*
 * Retry handler for the bought-games state view: it switches the view to loading, then asks the
 * fragment to fetch the paid games again.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.View;

/**
 * The button of the bought games page's state view until a prompt sets its own: asks for the
 * paid games again.
 */
final class StateButtonListener implements View.OnClickListener {
    final MyBoughtGameFragment fragment;

    StateButtonListener(MyBoughtGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Loading is shown first, so the page leaves its error or empty state before the request
        // starts.
        fragment.loadingStateHelper.showLoading();
        fragment.requestPaidGames();
    }
}
