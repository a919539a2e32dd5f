/*
 * Opens the game detail page when a ranking cell is tapped. The page's source tag names the
 * selected rank, and a stats event carries the game id and its 1-based position. Nothing happens
 * while the owner has no panel data.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.GameDetailNavigator;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class RankGameItemClickListener implements android.view.View.OnClickListener {
    final cn.brivovia.gamemanager.game.newgame.viewholder.NewGameRankViewHolder.GameItemViewHolder holder;
    final DownLoadItemDataWrapper wrapper;
    final int position;

    RankGameItemClickListener(cn.brivovia.gamemanager.game.newgame.viewholder.NewGameRankViewHolder.GameItemViewHolder holder, DownLoadItemDataWrapper wrapper, int position) {
        this.holder = holder;
        this.wrapper = wrapper;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        String s;
        if (holder.owner.panelRank != null) {
            String panelTag;
            // A selected index beyond the list gives an empty source. Otherwise a rankTag of
            // "hot", for example, gives "xy_rank_hot".
            if (holder.owner.panelRank.selectRankIndex < holder.owner.panelRank.gameRankList.size() ) {
                s = (new StringBuilder("xy_rank_")).append(holder.owner.panelRank.gameRankList.get(holder.owner.panelRank.selectRankIndex).rankTag).toString();
            } else {
                s = "";
            }
            GameDetailNavigator.openGameDetail(wrapper.getGameId(), s);

            panelTag = holder.owner.panelRank.blockStat;

            // position is zero-based, so the first cell reports "1".
            StatEventSender.sendEvent("newgame", panelTag, String.valueOf(wrapper.getGameId()), "", String.valueOf(position + 1));
        }
    }
}
