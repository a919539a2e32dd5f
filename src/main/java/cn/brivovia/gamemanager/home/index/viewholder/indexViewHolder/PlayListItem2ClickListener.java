/*
 * Opens the second game of a play-list row and records a "yxdxqy" stat. The stat carries the row's
 * prefix joined with blockStat, an empty field, and the game id. bind attaches this listener only
 * when playListGameListItem2 is non-null; the check here repeats that at click time against the
 * same list object.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPlayList;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.modules.action.GameAction;

final class PlayListItem2ClickListener implements View.OnClickListener {
    final PlayListDoubleItemViewHolder outer;
    final ChildPlayList list;

    PlayListItem2ClickListener(PlayListDoubleItemViewHolder outer, ChildPlayList list) {
        this.outer = outer;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        if (list.playListItem.playListGameListItem2 != null) {
            GameAction.openGame(list.playListItem.playListGameListItem2.id, 0);
            // The third field is empty and the game id goes in the fourth, the same layout as the
            // first item's click stat.
            StatAggregator.getInstance().recordFourFields
                    ("yxdxqy",
                            list.statPrefix + list.blockStat,
                            "",
                            String.valueOf(list.playListItem.playListGameListItem2.id));
        }
    }
}
