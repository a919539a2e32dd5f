/*
 * Opens the full game article list when the related-articles title is tapped. It passes the
 * owner's article tags, the tapped view's context, the current game id, index 0 and the source
 * name btn_getmore.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.article.model.ArticleTabInfo;

final class MoreArticlesClickListener implements View.OnClickListener {
    final GameArticleViewHolder owner;

    MoreArticlesClickListener(GameArticleViewHolder gameArticleViewHolder) {
        this.owner = gameArticleViewHolder;
    }


    @Override
    public final void onClick(View v) {
        ArticleTabInfo.jumpToGameArticleFragment(owner.articleInfo.articleTagList, v.getContext(), owner.gameInfo.gameId, 0, "btn_getmore");
    }
}
