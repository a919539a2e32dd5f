/*
 * Opens the full ranking page from the cell after the games. It copies each rank's name and tag
 * into IndexGameRankInfo objects and passes them, with the selected tab index and the panel's stat
 * tag, in a Bundle to GameRankDetailFragment. It then sends an index stats event.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.home.index.fragment.GameRankDetailFragment;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexGameRankInfo;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.StatEventSender;

import java.util.ArrayList;

final class RankMoreClickListener implements android.view.View.OnClickListener {
    final NewGameRankViewHolder viewHolder;
    final NewGameRankViewHolder.MoreViewHolder holder;

    RankMoreClickListener(NewGameRankViewHolder.MoreViewHolder moreviewholder, NewGameRankViewHolder newgamerankviewholder) {
        this.holder = moreviewholder;
        this.viewHolder = newgamerankviewholder;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        ArrayList arraylist = new ArrayList();
        // Requires a bound panelRank. One entry is made per rank, in the same order, so
        // tab_select_index points at the same rank in the copied list.
        for (int i = 0; i < viewHolder.panelRank.gameRankList.size(); i++) {
            IndexGameRankInfo indexgamerankinfo = new IndexGameRankInfo();
            indexgamerankinfo.rankName = viewHolder.panelRank.gameRankList.get(i).rankName;
            indexgamerankinfo.rankTag = viewHolder.panelRank.gameRankList.get(i).rankTag;
            arraylist.add(indexgamerankinfo);
        }

        bundle.putParcelableArrayList("rank_info_list", arraylist);
        bundle.putInt("tab_select_index", viewHolder.panelRank.selectRankIndex);
        bundle.putString("block_stat_tag", viewHolder.panelRank.blockStat);
        FrameworkContext.getInstance().getEnvironment().startFragment(GameRankDetailFragment.class.getName(), bundle);
        if (viewHolder.panelRank != null) {
            // Reported with position "0", while game cells report 1 and up.
            StatEventSender.sendEvent("index", viewHolder.panelRank.blockStat, "", "", "0");
        }
    }
}
