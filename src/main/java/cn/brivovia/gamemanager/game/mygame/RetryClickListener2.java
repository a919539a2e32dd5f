/*
 * Reloads the game information and shows the loading state again when the retry view is tapped.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.View;

final class RetryClickListener2 implements View.OnClickListener {
    final MyGamesFragment fragment;

    RetryClickListener2(MyGamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MyGamesFragment.refreshGameInfo();

        fragment.loadingStateHelper.showLoading();
    }
}
