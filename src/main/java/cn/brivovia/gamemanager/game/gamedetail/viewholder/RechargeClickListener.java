/*
 * Navigates to the recharge redirect url of the bound game, passing its game id as JSON, then
 * records a pay stat event.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.TextUtils;
import android.view.View;

import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.PageRouter;

import org.json.JSONObject;

final class RechargeClickListener implements View.OnClickListener {
    final GameInfoViewHolder owner;

    RechargeClickListener(GameInfoViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The url is read at click time from the info loaded by findViews. An empty or null url
        // makes the tap do nothing.
        String redirectUrl = owner.info.rechargeInfo.redirectUrl;
        if (!TextUtils.isEmpty(redirectUrl)) {
            JSONObject jsonObject = new JSONObject();
            CommonUtil.putJson(jsonObject, "gameId", owner.gameInfo.gameId);
            PageRouter.navigate(null, jsonObject, redirectUrl);
            StatAggregator.getInstance().recordThreeFields("btn_pay", "xqy_xq_djq", String.valueOf(owner.gameInfo.gameId));
        }
    }
}
