/*
 * Opens the game detail page for a rank row's game and records click stats along the way. A tap on
 * a row with no bound data does nothing. Recommended games put ad fields on the entry stat and log
 * an ad click. Other games get a download stat and a rank_click record. In both cases a btn_click
 * event is recorded after the page is started.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.GameDetailArgs;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class RankGameDetailClickListener implements View.OnClickListener {
    final RankRecyclerView.RankItemViewHolder holder;

    RankGameDetailClickListener(RankRecyclerView.RankItemViewHolder holder2) {
        this.holder = holder2;
    }

    @Override
    public final void onClick(View view) {
        // Without bound data the tap records nothing and opens no page.
        if (this.holder.data != null) {
            StatInfo statInfo = new StatInfo();
            statInfo.action = null;
            // With rankTag "hot", for example, a1 becomes "rank_hot". The same prefix is used in
            // the btn_click record below.
            statInfo.a1 = "rank_" + this.holder.rankTag;
            StatInfo downloadStatInfo;
            // Recommended entries are reported as ad clicks and carry no download stat
            if (this.holder.data.getGame().op != null && this.holder.data.getGame().op.recommend) {
                statInfo.adPosId = "1185";
                statInfo.ada1 = "xqy_bdtj";
                StatAggregator.getInstance().recordSixFields("ad_click", "bdtj", this.holder.data.getGameIdStr(), "", "", "1185");
                downloadStatInfo = null;
            } else {
                downloadStatInfo = new StatInfo();
                downloadStatInfo.action = "rank_down";
                // The holder's statKey() feeds both this stat and the rank_click record, so the
                // two stay consistent.
                downloadStatInfo.a1 = "xqy_" + this.holder.statKey();
                downloadStatInfo.a2 = this.holder.data.getGameIdStr();
                downloadStatInfo.a3 = this.holder.rankTag;
                StatAggregator.getInstance().recordFourFields("rank_click", this.holder.statKey(), "" + this.holder.data.getGameId(), this.holder.rankTag);
            }
            StatInfo detailStatInfo = new StatInfo();
            // The detail stat goes in empty. downloadStatInfo is null on the recommended branch.
            Bundle bundle = GameDetailArgs.create(this.holder.data.getGameId(), null, null, statInfo, detailStatInfo, downloadStatInfo);
            FrameworkContext.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), bundle);
            // Recorded only after startFragment has been called.
            StatAggregator.getInstance().recordThreeFields("btn_click", "rank_" + this.holder.rankTag, "" + this.holder.data.getGameId());
        }
    }
}
