/*
 * Handles a rank list page response for GameRankDetailSubFragment. Errors and a missing
 * result_list go to onRankListLoadFailed. An empty first page shows the empty state with a
 * message. Any other result shows content, stores the new page info from result_page, and passes
 * the list to onRankListLoaded.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import com.aligame.gamemanager.supreme.R;

import java.util.ArrayList;

final class RankRequestCallback implements RequestManager.RequestCallback {
    final GameRankDetailSubFragment rankFragment;

    RankRequestCallback(final GameRankDetailSubFragment rankFragment) {
        this.rankFragment = rankFragment;
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestCallback
    public final void onRequestError(final Request request, final Bundle extras, final int errorType, final int errorCode, final String errorMessage) {
        GameRankDetailSubFragment.onRankListLoadFailed(this.rankFragment);
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestCallback
    public final void onRequestFinished(final Request request, final Bundle extras) {
        // The class loader is set before the list is read so that the Bundle can rebuild the Game
        // objects it holds.
        extras.setClassLoader(Game.class.getClassLoader());
        final ArrayList list = extras.getParcelableArrayList("result_list");
        if (list == null) {
            GameRankDetailSubFragment.onRankListLoadFailed(this.rankFragment);
            return;
        }
        // An empty list shows the empty state only when isFirstPageOf holds for the current
        // pageInfo. Otherwise an empty page falls through and is shown as content.
        if (GameRankDetailSubFragment.isFirstPageOf(this.rankFragment, this.rankFragment.pageInfo) && list.size() == 0) {
            this.rankFragment.showStateWithText(NGStateView.ContentState.EMPTY, this.rankFragment.getContext().getResources().getString(R.string.index_category_has_no_msg));
            return;
        }
        // The content state is shown before the list is handed over.
        this.rankFragment.showState(NGStateView.ContentState.CONTENT);
        // pageInfo is replaced only after the first-page test has used the old value, so the test
        // checks the page that was requested. A missing result_page sets pageInfo to null.
        this.rankFragment.pageInfo = (PageInfo) extras.getParcelable("result_page");
        GameRankDetailSubFragment.onRankListLoaded(this.rankFragment, list);
    }
}
