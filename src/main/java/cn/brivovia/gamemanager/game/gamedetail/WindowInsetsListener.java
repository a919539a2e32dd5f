/*
 * Insets listener that calls replaceSystemWindowInsets with zero on all four sides, then returns
 * to the framework the insets object it was given.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

final class WindowInsetsListener implements OnApplyWindowInsetsListener {
    final GameDetailNativePage page;

    WindowInsetsListener(GameDetailNativePage gameDetailNativePage) {
        this.page = gameDetailNativePage;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        insets.replaceSystemWindowInsets(0, 0, 0, 0);
        return insets;
    }
}
