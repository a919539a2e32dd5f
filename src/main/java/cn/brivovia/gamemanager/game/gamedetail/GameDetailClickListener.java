package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;

final class GameDetailClickListener implements View.OnClickListener {
    final GameDetailNativePage page;

    GameDetailClickListener(GameDetailNativePage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        // Shows loading first, then calls access$7500 with false on every click.
        this.page.showLoading();
        GameDetailNativePage.access$7500(this.page, false);
    }
}
