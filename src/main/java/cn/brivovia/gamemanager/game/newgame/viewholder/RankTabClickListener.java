/*
 * Handles the panel header's text by posting a new_game_switch_tab notification that carries the
 * panel's stat tag and the selected rank index. Nothing is sent before data is bound.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelRank;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.util.ArgsBuilder;

final class RankTabClickListener implements View.OnClickListener {
    final NewGameRankViewHolder viewHolder;

    RankTabClickListener(NewGameRankViewHolder newgamerankviewholder) {
        this.viewHolder = newgamerankviewholder;
    }

    @Override
    public final void onClick(View view) {
        if (viewHolder.panelData != null) {
            // panelData is cast to PanelRank, so it must be the ranking data that bindRank also
            // stored in panelRank.
            FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("new_game_switch_tab",
                    (new ArgsBuilder())
                            .put("panel_type", ((PanelRank)viewHolder.panelData).blockStat)
                            .put("sub_panel_type", viewHolder.panelRank.selectRankIndex)
                            .bundle));
        }
    }
}
