/*
 * Click handler that opens the owning ThemeItemView's theme, with statInfo.from as the position
 * id, then logs a read click; owner.theme must be set first.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;

public final class ThemeClickListener implements View.OnClickListener {
    final ThemeItemView owner;

    public ThemeClickListener(ThemeItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.openTheme(owner.theme, owner.statInfo.from);
        owner.reportReadClick();
    }
}
