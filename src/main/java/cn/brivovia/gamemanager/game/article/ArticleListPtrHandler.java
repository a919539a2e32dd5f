/*
 * Links the pull-to-refresh frame to the fragment's ArticleListModel: a refreshes the model, then
 * ends the frame's refresh with true on success and false on failure.
 */
package cn.brivovia.gamemanager.game.article;

import cn.brivovia.gamemanager.game.article.model.ArticleListModel;
import cn.brivovia.library.network.net.model.paging.PagingCallback;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.q;

/**
 * Pull to refresh of the page: loads the tab's first page again and ends the pull when the
 * answer (or the failure) has come.
 */
final class ArticleListPtrHandler extends q {

    final GameArticleListFragment fragment;

    ArticleListPtrHandler(GameArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(final PtrFrameLayout frame) {
        ((ArticleListModel) fragment.getDataModel()).refresh(new PagingCallback() {
            @Override
            public void onSuccess(Object data, Object extra) {
                // The captured frame lets the callback end the same pull that started the refresh.
                frame.refreshComplete(true);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                frame.refreshComplete(false);
            }
        });
    }
}
