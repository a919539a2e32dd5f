/*
 * Receives the answer to the board-info request and fills the forum tab's header from it. The
 * ForumInfo is also stored on the fragment, so later code such as the subscribe button can read
 * the board's name. A failed request is only logged, and the header keeps whatever it showed
 * before.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.forum.model.pojo.ForumInfo;

/**
 * The game's board card arrived: the forum tab keeps it and shows its name, logo, subscriber and
 * theme counts in the header above the thread list.
 */
final class ForumInfoCallback implements RequestManager.RequestCallback {

    final GameDetailForumFlowFragment fragment;

    ForumInfoCallback(GameDetailForumFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        ForumInfo info = bundle.getParcelable("forum_info");
        // An answer without the info is dropped, and so is one that arrives before the header view
        // exists or after it is gone; forumInfo then keeps its previous value.
        if (info == null || fragment.forumHeaderView == null) {
            return;
        }
        fragment.forumInfo = info;
        fragment.forumHeaderView.title.setText(info.name);
        // An empty logo URL leaves the icon's current image as it is instead of loading nothing
        // into it.
        if (!TextUtils.isEmpty(info.logoUrl)) {
            fragment.forumHeaderView.icon.setImageURL(info.logoUrl);
        }
        fragment.forumHeaderView.setSubscribeCount(info.favCount);
        fragment.forumHeaderView.setThemeCount(info.threads);
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
        StatLogger.warn("forum#forum info failed: %d %s", errorCode, message);
    }
}
