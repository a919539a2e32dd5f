/*
 * Turns the result of the bind-device request into callbacks, notifications and user messages,
 * reading everything it needs from the BindDialogClickListener that created it. A true "bool" flag
 * counts as success. Otherwise, and on any request error, the caller's callback gets the
 * bind-failure text. Then state code 5000908 opens the over-bind dialog, and any other code shows
 * a toast.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.comment.a.CommentSubmitRequest;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

final class BindRequestCallback implements RequestManager.RequestCallback {
    final BindDialogClickListener bindListener;

    BindRequestCallback(BindDialogClickListener bindListener) {
        this.bindListener = bindListener;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (bundle.getBoolean("bool")) {
            bindListener.callback.onResultCode(4);
            Event event = Event.create("payment_bind_device_success");
            Bundle bundle2 = new Bundle();
            // The success event carries the game id from the item wrapper, not the gameId field
            // the request was sent with.
            bundle2.putInt("game_id", bindListener.itemDataWrapper.getGameId());
            event.bundle = bundle2;
            FrameworkContext.getInstance().getEnvironment().sendNotification(event);
            AppEnvironment.getInstance().getPreferences().putBoolean("prefs_key_payment_occurs", true);
            return;
        }
        bindListener.callback.onError(bindListener.context.getString(R.string.text_bind_fail));
        if (bundle.getInt(CommentSubmitRequest.KEY_STATE_CODE) == 5000908) {
            DownloadButtonClickHelper.showOverBindGameDialog();
            return;
        }
        CommonUtil.showToast(R.string.text_bind_fail);
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorType, int errorCode, String errorMessage) {
        bindListener.callback.onError(bindListener.context.getString(R.string.text_bind_fail));
        if (bundle.getInt(CommentSubmitRequest.KEY_STATE_CODE) == 5000908) {
            DownloadButtonClickHelper.showOverBindGameDialog();
            return;
        }
        // Unlike the finished path, which toasts the fixed bind-failure string, this path toasts
        // the errorMessage passed to the error callback.
        CommonUtil.showToast(errorMessage);
    }
}
