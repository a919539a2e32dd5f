/*
 * Opens an article detail page when a recommended article is tapped, passing the article's
 * identifiers as JSON parameters. It then sends a stats event with the slot's 1-based position and
 * raises the look_new_game_topic task event.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelNewGameRecommend;
import cn.brivovia.hybird.api.bridge.data.TaskNotifier;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.PageRouter;

import org.json.JSONObject;

final class RecommendArticleClickListener implements android.view.View.OnClickListener {
    final ArticleInfo article;
    final NewGameRecommendViewHolder viewHolder;
    final int index;
    final PanelNewGameRecommend recommend;

    RecommendArticleClickListener(NewGameRecommendViewHolder newgamerecommendviewholder, ArticleInfo articleinfo, PanelNewGameRecommend panelnewgamerecommend, int index) {
        this.viewHolder = newgamerecommendviewholder;
        this.article = articleinfo;
        this.recommend = panelnewgamerecommend;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        JSONObject jsonobject = new JSONObject();
        // Page parameters are id, cateId under the key "type", and a fixed a1 value.
        CommonUtil.putJson(jsonobject, "id", article.id);
        CommonUtil.putJson(jsonobject, "type", article.cateId);
        CommonUtil.putJson(jsonobject, "a1", "sy_xyqz");
        PageRouter.openPage("common", 0, "/article/detail.html", jsonobject);
        // index is zero-based, so the first article reports "1".
        StatEventSender.sendEvent("index", recommend.getPanelStatA1(), "", "", String.valueOf(index + 1));
        TaskNotifier.notifyEvent("look_new_game_topic");
    }
}
