/*
 * Opens the game of a recommended play list entry and records a stat event with the entry's
 * position and game id. A null item makes the tap do nothing.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.modules.action.GameAction;

final class PlayListClickListener implements View.OnClickListener {
    final PlayListItem owner;

    PlayListClickListener(PlayListItem owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.item != null) {
            GameAction.openGame(owner.item.id, 0);
            StatAggregator.getInstance().recordFourFields("yxdxqy", "zq_tj", String.valueOf(owner.position),
                    String.valueOf(owner.item.id));
        }
    }
}
