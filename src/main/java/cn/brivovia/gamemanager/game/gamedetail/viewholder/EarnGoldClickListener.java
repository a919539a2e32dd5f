/*
 * Handles taps on the earn-gold card: it records a click statistic for the current game, then
 * routes to the URL carried by the card's data.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.framework.router.Router;
import cn.brivovia.gamemanager.game.gamedetail.model.EarnGoldInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class EarnGoldClickListener implements View.OnClickListener {
    /**
     * 赚钱信息
     */
    final EarnGoldInfo info;

    /**
     * Supplies the game id for the statistic. The card row and its button share one instance.
     */
    final EarnGoldViewHolder owner;

    EarnGoldClickListener(EarnGoldViewHolder earnGoldViewHolder, EarnGoldInfo earnGoldInfo) {
        this.owner = earnGoldViewHolder;
        this.info = earnGoldInfo;
    }

    @Override
    public final void onClick(View v) {
        StatAggregator.getInstance().recordThreeFields("zqrk", "sdjl", String.valueOf(owner.gameInfo.gameId));
        Router.navigate(info.getUrl());
    }
}
