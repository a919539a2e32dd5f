/*
 * Callback for each page request of NewGameRankDetailFragment. It mirrors
 * FirstReleaseRequestCallback but reaches the adapter through the list view. It shares the
 * fragment's pageInfo and loading fields with NewGameRankDetailPtrHandler and passes results to
 * the static onGamesLoaded and onLoadFailed helpers.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.BaseRecyclerAdapter;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;

/**
 * Takes a page of a new-game rank into the list: its page info first (the list reads whether it
 * was the first or the last), then the games; the page shows its content, or the empty state when
 * the first page had none; a later page that fails shows the error footer. A refresh in progress
 * ends with the answer either way.
 */
final class NewGameRankDetailRequestCallback implements RequestManager.RequestCallback {
    final NewGameRankDetailFragment fragment;

    NewGameRankDetailRequestCallback(NewGameRankDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (!fragment.isAdded()) {
            return;
        }
        // Overwritten by every answer; a bundle without page_info leaves it null.
        fragment.pageInfo = bundle.getParcelable("page_info");
        ArrayList<Game> games = bundle.getParcelableArrayList("game_list");
        // Replaced by an empty list, so onGamesLoaded and the empty check never get null.
        if (games == null) {
            games = new ArrayList<>();
        }
        NewGameRankDetailFragment.onGamesLoaded(fragment, games);
        // Cleared after onGamesLoaded, so that call still sees the flag a pull set.
        fragment.loading = false;
        if (PageInfo.isFirstPage(fragment.pageInfo) && games.isEmpty()) {
            fragment.stateView.setViewState(NGStateView.ContentState.EMPTY, null);
        } else {
            fragment.stateView.setViewState(NGStateView.ContentState.CONTENT, null);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
        if (!fragment.isAdded()) {
            return;
        }
        NewGameRankDetailFragment.onLoadFailed(fragment);
        // loading is read before the reset below. The footer is skipped for a failed pull, for a
        // failure before any page arrived (pageInfo null), and for a list without an adapter,
        // since the cast needs one. For example, page 2 failing after a scroll shows the footer.
        if (!fragment.loading && fragment.pageInfo != null && fragment.list.getAdapter() != null) {
            ((BaseRecyclerAdapter) fragment.list.getAdapter()).showLoadError();
        }
        fragment.loading = false;
    }
}
