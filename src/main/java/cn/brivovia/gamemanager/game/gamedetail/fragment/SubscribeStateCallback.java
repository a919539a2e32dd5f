/*
 * Stores the board subscription flag on the forum tab and shows it on the header's button when the
 * header exists. On error only a warning is logged, and the flag keeps its value.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;

/**
 * Whether the signed-in user subscribes to the board arrived: the forum tab keeps it and its
 * header's button shows it.
 */
final class SubscribeStateCallback implements RequestManager.RequestCallback {

    final GameDetailForumFlowFragment fragment;

    SubscribeStateCallback(GameDetailForumFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        // A missing "state" key reads as not subscribed.
        fragment.isSubscribed = bundle.getBoolean("state", false);
        // The flag is stored even without a header, so SubscribeClickListener still chooses its
        // message from it.
        if (fragment.forumHeaderView != null) {
            fragment.forumHeaderView.setSubscribed(fragment.isSubscribed);
        }
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
        StatLogger.warn("forum#subscribe state failed: %d %s", errorCode, message);
    }
}
