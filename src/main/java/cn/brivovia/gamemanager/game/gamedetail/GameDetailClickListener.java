package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;

final class GameDetailClickListener implements View.OnClickListener {
    final GameDetailNativePage page;

    GameDetailClickListener(GameDetailNativePage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        // Shows loading first, then loads the game again (from the cache when it may) on every click.
        this.page.showLoading();
        this.page.loadGameDetail(false);
    }
}
