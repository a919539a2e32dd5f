/*
 * Receives the reply to the recommended-games request for the install result screen. On success it
 * stores the parsed game list on the fragment and shows the recommendation area when at least four
 * games came back. Errors are ignored, so the area keeps whatever visibility it already had.
 */
package cn.brivovia.gamemanager.install.result;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.home.index.model.request.IndexListParser;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

final class RecommendRequestListener implements RequestManager.RequestCallback {
    final InstallResultFragment fragment;

    RecommendRequestListener(InstallResultFragment installResultFragment) {
        this.fragment = installResultFragment;
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // The reply can arrive after the fragment has left its activity, so views are touched only
        // while it is still attached.
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            // The list is stored even when fewer than four games come back, in which case the area
            // is left as it was.
            this.fragment.recommendGames = IndexListParser.parseGameList(bundle);
            // Only show the recommendation area when there are enough games to fill it.
            if (this.fragment.recommendGames != null && this.fragment.recommendGames.size() >= 4) {
                this.fragment.recommendLayout.setVisibility(View.VISIBLE);
                this.fragment.showRecommendGames();
            }
        }
    }
}
