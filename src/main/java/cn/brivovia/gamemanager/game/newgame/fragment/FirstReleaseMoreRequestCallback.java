/*
 * Request callback shared by the expandable list pages. On success it replaces the list's games
 * wholesale with the answer's game_list. On failure it leaves the list as it was and shows the
 * error state. Both paths end any pull with refreshComplete, passing whether the request
 * succeeded.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import java.util.ArrayList;

/**
 * Shows the games of an expandable list page (the recommended first releases, the open tests)
 * in place of its list (the empty state when there are none), or the error state; a pull in
 * progress ends with the answer.
 */
final class FirstReleaseMoreRequestCallback implements RequestManager.RequestCallback {
    final CommonExpandableGameListFragment fragment;

    FirstReleaseMoreRequestCallback(CommonExpandableGameListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Answers that arrive after the fragment was detached are dropped, because its views may
        // be gone.
        if (!fragment.isAdded()) {
            return;
        }
        ArrayList<Game> games = bundle.getParcelableArrayList("game_list");
        // Clearing before the check means an empty answer also removes games shown earlier, for
        // example after a pull. A non-empty answer replaces the old games rather than adding to
        // them.
        fragment.recyclerView.clearData();
        if (games == null || games.isEmpty()) {
            fragment.stateView.setViewState(NGStateView.ContentState.EMPTY, null);
        } else {
            fragment.recyclerView.appendGames(games);
            fragment.stateView.setViewState(NGStateView.ContentState.CONTENT, null);
        }
        // ptrLayout may be null, so it is checked before the pull is ended.
        if (fragment.ptrLayout != null) {
            fragment.ptrLayout.refreshComplete(true);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.stateView.setViewState(NGStateView.ContentState.ERROR, null);
        if (fragment.ptrLayout != null) {
            fragment.ptrLayout.refreshComplete(false);
        }
    }
}
