/*
 * Turns each notification of an ArticleVideoModel into the video fragment's visible state, the way
 * ArticleModelObserver does for list tabs. It runs after every load attempt, whether it succeeded,
 * failed or was refused.
 */
package cn.brivovia.gamemanager.game.article;

import cn.brivovia.gamemanager.game.article.model.ArticleVideoModel;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import in.srain.cube.views.ptr.loadmore.j;

import java.util.Observable;
import java.util.Observer;

/**
 * Shows the page's state after each load of the model: the error page when a load failed with no
 * articles shown, the empty page when the tab has none, else the list with its load-more footer
 * (more to load, or no more).
 */
final class ArticleVideoModelObserver implements Observer {

    final GameArticleVideoFragment fragment;

    ArticleVideoModelObserver(GameArticleVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void update(Observable observable, Object arg) {
        ArticleVideoModel model = (ArticleVideoModel) observable;
        // Only an empty row list shows a state page; a failed next page keeps the rows already
        // loaded.
        if (model.getDataList().isEmpty()) {
            fragment.showState(model.loadFailed ? NGStateView.ContentState.ERROR : NGStateView.ContentState.EMPTY);
            return;
        }
        fragment.showContent();
        // j.IDLE while a later page exists or the last load failed, j.NO_MORE only after a
        // successful last page.
        fragment.loadMoreContainer.l_().a(model.loadFailed || model.hasNext ? j.IDLE : j.NO_MORE);
    }
}
