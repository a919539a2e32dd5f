/*
 * Forwards each PopupWindow dismissal to MenuListener.onDismiss, whether the popup closed after a
 * row tap or from a tap outside.
 */
package cn.brivovia.gamemanager.game.open.menu;

import android.widget.PopupWindow;

import cn.brivovia.gamemanager.game.open.menu.MenuPopup.MenuListener;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final MenuListener listener;

    PopupDismissListener(MenuListener menuListener) {
        this.listener = menuListener;
    }

    @Override
    public final void onDismiss() {
        this.listener.onDismiss();
    }
}
