/*
 * Hides the video page's load-more footer whenever its state view leaves the content state.
 * ArticleVideoModelObserver sets the footer again after showContent.
 */
package cn.brivovia.gamemanager.game.article;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import in.srain.cube.views.ptr.loadmore.j;

/**
 * Hides the list's load-more footer while the page shows a state other than its content
 * (loading, error, empty).
 */
final class ArticleVideoStateListener implements NGStateView.OnStateChangeListener {

    final GameArticleVideoFragment fragment;

    ArticleVideoStateListener(GameArticleVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged(NGStateView.ContentState state) {
        // Skips the change while loadMoreContainer is still null.
        if (state != NGStateView.ContentState.CONTENT && fragment.loadMoreContainer != null) {
            fragment.loadMoreContainer.l_().a(j.HIDDEN);
        }
    }
}
