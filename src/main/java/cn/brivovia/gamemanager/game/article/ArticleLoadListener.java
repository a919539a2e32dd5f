/*
 * Forwards each load-more request from the container to the fragment's model. It casts the data
 * model to ArticleListModel and calls loadNext with no callback, so only the model's observers
 * hear how the load went.
 */
package cn.brivovia.gamemanager.game.article;

import cn.brivovia.gamemanager.game.article.model.ArticleListModel;

import in.srain.cube.views.ptr.loadmore.LoadMoreHandler;

/**
 * Asked by the page's load-more container when the list reaches its end: loads the next page of
 * the tab's articles.
 */
final class ArticleLoadListener implements LoadMoreHandler {

    final GameArticleListFragment fragment;

    ArticleLoadListener(GameArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        ((ArticleListModel) fragment.getDataModel()).loadNext(null);
    }
}
