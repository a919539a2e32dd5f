/*
 * Asks the framework to show a report dialog for the current game by sending a message whose
 * bundle carries the game id, name and version as a JSON string, then records a stat event.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GameRelatedInfo;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportClickListener implements View.OnClickListener {

    /**
     * 游戏详情页相关信息
     */
    final GameRelatedInfo relatedInfo;
    final GameRelatedViewHolder owner;

    ReportClickListener(GameRelatedViewHolder owner, GameRelatedInfo relatedInfo) {
        this.owner = owner;
        this.relatedInfo = relatedInfo;
    }

    @Override
    public final void onClick(View view) {
        JSONObject data = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            // putOpt skips null values, so a missing name or version is simply absent from the
            // JSON.
            jsonObject.putOpt("gameid", owner.gameInfo.gameId);
            jsonObject.putOpt("gamename", owner.gameInfo.gameName);
            jsonObject.putOpt("gameversion", relatedInfo.version);

            // The game fields are nested under "jsonObj", and the whole object goes into the
            // bundle as a string under "jsonObject".
            data.putOpt("jsonObj", jsonObject);
        } catch (JSONException e) {
            // On a JSON error only the fields added so far are kept, and the dialog message is
            // still sent.
            StatLogger.error(e);
        }
        Bundle bundle = new Bundle();
        bundle.putString("jsonObject", data.toString());
        FrameworkContext.getInstance().getEnvironment().sendMessage("show_report_dialog", bundle);
        StatAggregator.getInstance().recordThreeFields("btn_accusation", "xqy_xq",
                String.valueOf(owner.gameInfo.gameId));
    }
}
