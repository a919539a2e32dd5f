/*
 * Handles a tap on one related-article row: it opens the article detail page for that article and
 * then records a click statistic tied to the current game and the article.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GameArticle;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.util.PageRouter;

import org.json.JSONObject;

final class ArticleClickListener implements View.OnClickListener {
    final GameArticle article;
    final GameArticleViewHolder owner;

    ArticleClickListener(GameArticleViewHolder gameArticleViewHolder, GameArticle article) {
        this.owner = gameArticleViewHolder;
        this.article = article;
    }


    @Override
    public final void onClick(View v) {
        JSONObject bundle = new JSONObject();
        // The page gets the article id as "id" and its category id as "type" in a JSON bundle. The
        // owner holder supplies the game id for the statistic.
        CommonUtil.putJson(bundle, "id", article.id);
        CommonUtil.putJson(bundle, "type", article.cateId);
        PageRouter.openPage("common", 0, "/article/detail.html", bundle);
        StatAggregator.getInstance().recordFourFields("detail_news", "zq_xq-zxhd", String.valueOf(owner.gameInfo.gameId), String.valueOf(article.id));
    }
}
