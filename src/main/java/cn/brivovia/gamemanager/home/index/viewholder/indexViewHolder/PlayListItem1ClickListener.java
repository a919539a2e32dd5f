/*
 * Opens the first game of a play-list row and records a "yxdxqy" stat. The stat carries the row's
 * prefix joined with blockStat, an empty field, and the game id. bind attaches this listener only
 * after checking that playListItem is non-null, so only the item itself is checked here.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPlayList;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.modules.action.GameAction;

final class PlayListItem1ClickListener implements View.OnClickListener {
    final PlayListDoubleItemViewHolder outer;
    final ChildPlayList list;

    PlayListItem1ClickListener(PlayListDoubleItemViewHolder outer, ChildPlayList list) {
        this.outer = outer;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        if (list.playListItem.playListGameListItem1 != null) {
            GameAction.openGame(list.playListItem.playListGameListItem1.id, 0);
            // Unlike the exposure stat in onShow, the third field is empty and the game id moves
            // to the fourth.
            StatAggregator.getInstance().recordFourFields
                    ("yxdxqy",
                            list.statPrefix + list.blockStat,
                            "",
                            String.valueOf(list.playListItem.playListGameListItem1.id));
        }
    }
}
