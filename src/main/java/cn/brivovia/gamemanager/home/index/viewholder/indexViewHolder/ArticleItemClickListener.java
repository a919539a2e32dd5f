/*
 * Handles a tap on one recommended article. It builds a JSON argument with the article's id, its
 * cateId as "type" and a fixed "a1" value, then opens the article detail page through PageRouter.
 * After that it sends an index stat event with the slot position and notifies the hybrid task
 * layer that a new-game topic was viewed.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.View;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelNewGameRecommend;
import cn.brivovia.hybird.api.bridge.data.TaskNotifier;
import cn.brivovia.library.stat.StatEventSender;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.PageRouter;

import org.json.JSONObject;

/**
 * NewGameRecommendViewHolder.bind creates one of these per article slot and passes the zero-based
 * slot index, so each listener carries the article and panel of the bind that made it.
 */
final class ArticleItemClickListener implements View.OnClickListener {
    final NewGameRecommendViewHolder outer;
    final ArticleInfo article;
    final PanelNewGameRecommend recommend;
    final int index;

    ArticleItemClickListener(NewGameRecommendViewHolder outer, ArticleInfo article, PanelNewGameRecommend recommend, int index) {
        this.outer = outer;
        this.article = article;
        this.recommend = recommend;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        JSONObject jsonObject = new JSONObject();
        CommonUtil.putJson(jsonObject, "id", article.id);
        CommonUtil.putJson(jsonObject, "type", article.cateId);
        CommonUtil.putJson(jsonObject, "a1", "tj_xyqz");
        PageRouter.openPage("common", 0, "/article/detail.html", jsonObject);
        // The reported position is one-based: slot index 0 sends "1" and slot index 1 sends "2".
        StatEventSender.sendEvent("index",
                recommend.getPanelStatA1(),
                "",
                "",
                String.valueOf(index + 1));

        // Fired on every tap, after the page is opened and the stat is sent.
        TaskNotifier.notifyEvent("look_new_game_topic");
    }
}
