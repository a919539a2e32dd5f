/*
 * Forwards a click on the video cover to the holder's listener, cast to ArticleClickListener and
 * read at click time. It passes the bound article and true, which makes this the only listener
 * here that reports true.
 */
package cn.brivovia.gamemanager.game.article.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.game.article.ArticleClickListener;
import cn.brivovia.gamemanager.game.article.model.ArticleInfo;

final class VideoImageClickListener implements View.OnClickListener {
    final GameArticleVideoViewHolder holder;
    final ArticleInfo info;

    VideoImageClickListener(GameArticleVideoViewHolder viewHolder, ArticleInfo articleInfo) {
        this.holder = viewHolder;
        this.info = articleInfo;
    }

    @Override
    public final void onClick(View view) {
        ArticleClickListener listener = (ArticleClickListener) this.holder.listener;
        if (listener != null) {
            listener.onArticleClick(this.info, true);
        }
    }
}
