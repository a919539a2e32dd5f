/*
 * Handles a tap on a menu row. It reports the row's index and text to MenuListener first, then
 * posts DismissRunnable on the label 50 ms later. The popup closes after the selection is
 * delivered, and closing it then fires the listener's onDismiss.
 */
package cn.brivovia.gamemanager.game.open.menu;

import android.view.View;

import cn.brivovia.gamemanager.game.open.menu.MenuPopup.ViewHolder;

final class MenuItemClickListener implements View.OnClickListener {
    final MenuAdapter adapter;
    final int position;
    final ViewHolder holder;

    MenuItemClickListener(MenuAdapter menuAdapter, int position, ViewHolder viewHolder) {
        this.adapter = menuAdapter;
        this.position = position;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.listener.onItemSelected(this.position, this.adapter.items[this.position]);
        this.holder.label.postDelayed(new DismissRunnable(this), 50);
    }
}
