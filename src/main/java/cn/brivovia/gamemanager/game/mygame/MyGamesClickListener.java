/*
 * Click handler that makes the games fragment's adapter collapse and forget its expanded row; the
 * adapter must be set before any click.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.View;

final class MyGamesClickListener implements android.view.View.OnClickListener {
    final MyGamesFragment fragment;

    MyGamesClickListener(MyGamesFragment myGamesFragment) {
        this.fragment = myGamesFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.adapter.handleClick();
    }
}
