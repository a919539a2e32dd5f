/*
 * Handles a ranking cell's download button. It passes the click to DownloadButtonClickHelper with
 * a source tag built from the selected rank, then sends a stats event with the game id and 1-based
 * position. onViewClick is the hook BaseClickListener calls.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.BaseClickListener;
import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class RankGameStatClickListener extends BaseClickListener {
    final cn.brivovia.gamemanager.game.newgame.viewholder.NewGameRankViewHolder.GameItemViewHolder holder;
    final DownLoadItemDataWrapper wrapper;
    final int position;

    RankGameStatClickListener(cn.brivovia.gamemanager.game.newgame.viewholder.NewGameRankViewHolder.GameItemViewHolder holder, DownLoadItemDataWrapper wrapper, int position) {
        this.holder = holder;
        this.wrapper = wrapper;
        this.position = position;
    }

    @Override
    public final void onViewClick(View view) {
        String s;
        // A missing panel and an out-of-range index both give an empty source, and the download
        // action still runs.
        if (holder.owner.panelRank != null && holder.owner.panelRank.selectRankIndex < holder.owner.panelRank.gameRankList.size() ) {
            s = (new StringBuilder("xy_rank_")).append(holder.owner.panelRank.gameRankList.get(holder.owner.panelRank.selectRankIndex).rankTag).toString();

        } else {
            s = "";
        }
        // Runs even without panel data; RankGameDownloadCallback receives this listener.
        DownloadButtonClickHelper.handleClick(view, wrapper, s, "", "", holder.owner.itemView.getContext(), new RankGameDownloadCallback(this));
        // The stat needs blockStat, so it is skipped when there is no panel data.
        if (holder.owner.panelRank != null) {
            String panelTag = holder.owner.panelRank.blockStat;
            StatEventSender.sendEvent("newgame", panelTag, String.valueOf(wrapper.getGameId()), "", String.valueOf(position + 1));
        }
    }
}
