/*
 * Opens a game tag's album page when the tag is tapped and records two stat events for it. The
 * game id comes from the head view that owns the tag adapter.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GameTag;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.PageRouter;

import org.json.JSONObject;

/**
 * 游戏标签点击事件
 */
final class GameTagClickListener implements View.OnClickListener {
    /**
     * The tag adapter whose headView supplies the current game id at click time.
     */
    final GameDetailHeadView.GameTagAdapter headListener;
    
    /**
     * 标签信息
     */
    final GameTag tag;

    GameTagClickListener(GameDetailHeadView.GameTagAdapter headlistener, GameTag gametag) {
        headListener = headlistener;
        tag = gametag;
    }

    @Override
    public final void onClick(View view) {
        // The tag name is put under both tagName and topicName, and the game id is passed as a
        // string under albumGameId.
        JSONObject jsonobject = new JSONObject();
        CommonUtil.putJson(jsonobject, "tagName", tag.tagName);
        CommonUtil.putJson(jsonobject, "topicName", tag.tagName);
        CommonUtil.putJson(jsonobject, "albumGameId", String.valueOf(headListener.headView.gameId));
        PageRouter.openPage("common", 0, "/base/album/tabs.html", jsonobject);
        // Appending to a new StringBuilder makes a null tagName become the text "null" rather than
        // a null argument. The second event uses String.valueOf for the same result.
        StatAggregator.getInstance().recordFourFields("rec_click", tag.statId, String.valueOf(headListener.headView.gameId), (new StringBuilder()).append(tag.tagName).toString());
        StatAggregator.getInstance().recordFourFields("btn_gametag", "zq_xq", String.valueOf(headListener.headView.gameId), String.valueOf(tag.tagName));
    }
}
