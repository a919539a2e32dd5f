/*
 * Serves as the window-insets listener for the game detail page, handing back the received insets
 * with their system-window part marked as consumed.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

final class WindowInsetsConsumer implements OnApplyWindowInsetsListener {
    final GameDetailNativePage page;

    WindowInsetsConsumer(GameDetailNativePage gameDetailNativePage) {
        this.page = gameDetailNativePage;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Every call consumes the system window insets; the view argument is ignored.
        return insets.consumeSystemWindowInsets();
    }
}
