/*
 * Handles a tap on a rank row's download button. It first hands the click to
 * DownloadButtonClickHelper with the row's "rank_" source tag, then records stats. Non-recommended
 * games log rank_click, and recommended ones log ad_click under the fixed ad position. Either
 * branch adds a matching download record only when the game type is 1.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DownloadButtonClickHelper;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class RankGameStatClickListener implements View.OnClickListener {
    final RankRecyclerView.RankItemViewHolder holder;

    RankGameStatClickListener(RankRecyclerView.RankItemViewHolder holder2) {
        this.holder = holder2;
    }

    @Override
    public final void onClick(View view) {
        // A row with no bound data ignores the tap, so no download starts and no stat is recorded.
        if (this.holder.data != null) {
            // The result of the download start opens the download recommendations under the row.
            DownloadButtonClickHelper.handleClick(view, this.holder.data, "rank_" + this.holder.rankTag, null, null, this.holder.itemView.getContext(), new DownloadRecommendResultListener(this));
            // A null op counts as not recommended. This is the same split the detail click
            // listener makes, written the other way round.
            if (this.holder.data.getGame().op == null || !this.holder.data.getGame().op.recommend) {
                StatAggregator.getInstance().recordFourFields("rank_click", this.holder.statKey(), "" + this.holder.data.getGameId(), this.holder.rankTag);
                if (this.holder.data.getGame().getGameType() == 1) {
                    StatAggregator.getInstance().recordFourFields("rank_down", this.holder.statKey(), "" + this.holder.data.getGameId(), this.holder.rankTag);
                }
            } else {
                StatAggregator.getInstance().recordSixFields("ad_click", "bdtj", this.holder.data.getGameIdStr(), "", "", "1185");
                if (this.holder.data.getGame().getGameType() == 1) {
                    StatAggregator.getInstance().recordSixFields("ad_down", "bdtj", this.holder.data.getGameIdStr(), "", "", "1185");
                }
            }
        }
    }
}
