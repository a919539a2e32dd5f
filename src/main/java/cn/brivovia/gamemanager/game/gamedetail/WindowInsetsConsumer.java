package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;

final class WindowInsetsConsumer implements android.support.v4.view.t {
    final GameDetailNativePage page;

    WindowInsetsConsumer(GameDetailNativePage gameDetailNativePage) {
        this.page = gameDetailNativePage;
    }

    @Override
    public final android.support.v4.view.ao a(View v, android.support.v4.view.ao insets) {
        // Every call returns insets.f(); the view argument is ignored.
        return insets.f();
    }
}
