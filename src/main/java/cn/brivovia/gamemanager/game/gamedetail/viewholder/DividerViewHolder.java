/*
 * Holds a divider view and adds nothing to the base holder: it neither looks up views nor binds
 * data.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

/**
 * A divider row of the detail list (types 25 and 26); it shows no data.
 */
public final class DividerViewHolder extends BaseGameViewHolder {

    public DividerViewHolder(View itemView) {
        super(itemView);
    }
}
