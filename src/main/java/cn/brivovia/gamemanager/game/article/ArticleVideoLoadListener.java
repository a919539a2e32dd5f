/*
 * Forwards each load-more request of the video tab to its model. It casts the data model to
 * ArticleVideoModel and calls loadNext with no callback, so only the model's observers hear the
 * result.
 */
package cn.brivovia.gamemanager.game.article;

import cn.brivovia.gamemanager.game.article.model.ArticleVideoModel;

import in.srain.cube.views.ptr.loadmore.LoadMoreHandler;

/**
 * Asked by the page's load-more container when the list reaches its end: loads the next page of
 * the tab's articles.
 */
final class ArticleVideoLoadListener implements LoadMoreHandler {

    final GameArticleVideoFragment fragment;

    ArticleVideoLoadListener(GameArticleVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        ((ArticleVideoModel) fragment.getDataModel()).loadNext(null);
    }
}
