/*
 * Opens the question page for the current game, passing the game id and the account user id as
 * JSON, then records a stat event.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.modules.account.AccountManager2;
import cn.brivovia.library.util.PageRouter;

import org.json.JSONObject;

final class QuestionClickListener implements View.OnClickListener {
    final GameRelatedViewHolder owner;

    QuestionClickListener(GameRelatedViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        JSONObject object = new JSONObject();
        // The game id is read from the holder's gameInfo at click time, not at bind time.
        CommonUtil.putJson(object, "gameId", owner.gameInfo.gameId);
        AccountManager2.getInstance();
        CommonUtil.putJson(object, "ucid", AccountManager2.getUserId());
        PageRouter.openPage("common", 0, "/kf_question.html", object);
        StatAggregator.getInstance().recordThreeFields("btn_relatedinfo", "xqy_xq", String.valueOf(owner.gameInfo.gameId));
    }
}
