/*
 * Handles the server's answer on whether the user may post a theme from a thread list. An allowed
 * answer is passed, with its bundle, to CheckPostResultListener, which goes on to the publish
 * page. A refusal shows its reason, and a failed request shows the error message.
 */
package cn.brivovia.modules.forum.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.modules.forum.model.pojo.CheckPostResult;

/**
 * Answer of the post check started from a thread list: when the user may post, the publish page
 * opens (CheckPostResultListener); otherwise the reason is shown. Signed out, the check asks for
 * the sign-in itself and answers without a result.
 */
final class CheckPostCallback implements RequestManager.RequestCallback {

    final ThemeFlowBaseFragment fragment;
    /** The game the theme is about; null when published from the list itself. */
    final Game game;

    CheckPostCallback(ThemeFlowBaseFragment fragment, Game game) {
        this.fragment = fragment;
        this.game = game;
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        // A bundle without a result, as after a sign-in prompt, ends here with no message.
        CheckPostResult result = bundle.getParcelable("check_post_result");
        if (result == null) {
            return;
        }
        if (result.canPost) {
            new CheckPostResultListener(this, result).onResult(bundle);
        } else if (!TextUtils.isEmpty(result.reason)) {
            CommonUtil.showToast(result.reason);
        }
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String message) {
        // An empty or null message gives no toast.
        if (!TextUtils.isEmpty(message)) {
            CommonUtil.showToast(message);
        }
    }
}
