/*
 * Retries the follows page by showing its loading state and restarting loader 0 with the fragment
 * as its callbacks.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.View;

/**
 * The retry of the follows page's error state: builds the list again.
 */
final class EmptyPageListener implements View.OnClickListener {
    final MyFollowsFragment fragment;

    EmptyPageListener(MyFollowsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.loadingStateHelper.showLoading();
        // restartLoader drops the previous loader's data, so the list is built again from scratch.
        fragment.getLoaderManager().restartLoader(0, null, fragment);
    }
}
