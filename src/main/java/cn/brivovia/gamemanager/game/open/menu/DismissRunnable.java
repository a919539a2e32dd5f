/*
 * Closes the popup held by the clicked row's adapter. MenuItemClickListener posts it after
 * reporting the selection.
 */
package cn.brivovia.gamemanager.game.open.menu;

final class DismissRunnable implements Runnable {
    final MenuItemClickListener clickListener;

    DismissRunnable(MenuItemClickListener menuItemClickListener) {
        this.clickListener = menuItemClickListener;
    }

    @Override
    public final void run() {
        this.clickListener.adapter.popup.dismiss();
    }
}
