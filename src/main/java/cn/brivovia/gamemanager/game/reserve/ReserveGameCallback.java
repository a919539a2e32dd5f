/*
 * Receives the server's answer to the logged-in reservation sent by reserveGameOnServer and passes
 * it to the caller's listener through notifyResult. On success it records the bookgamesuccess
 * stat, shows the success tips popup, and broadcasts base_biz_game_reserve_success with a
 * one-element gameIds list. On failure, an empty response or a request error it shows a toast.
 */
package cn.brivovia.gamemanager.game.reserve;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.CommonUtil;

import java.util.ArrayList;

final class ReserveGameCallback implements RequestManager.RequestCallback {
    final GameReserveController controller;
    final IResultListener listener;
    /**
     * Whether a non-empty phone number was sent with the request; it chooses the tip text and the
     * stat extra.
     */
    final boolean hasPhoneNumber;
    final boolean needPhone;
    final int gameId;
    final String from;

    ReserveGameCallback(GameReserveController controller, IResultListener iResultListener, String from, int gameId, boolean needPhone, boolean hasPhoneNumber) {
        this.controller = controller;
        this.listener = iResultListener;
        this.from = from;
        this.gameId = gameId;
        this.needPhone = needPhone;
        this.hasPhoneNumber = hasPhoneNumber;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (bundle != null) {
            // A missing flag counts as failure.
            boolean success = bundle.getBoolean("bundle_param_is_success", false);
            String message = bundle.getString("msgs");
            // An empty server message is replaced by a fixed text, so both the listener and the
            // failure toast get something to show.
            if (TextUtils.isEmpty(message)) {
                message = "\u9884\u7ea6\u5931\u8d25";
            }
            GameReserveController.notifyResult(success, message, listener);
            // The listener has already been told before the stat, popup and broadcast happen.
            if (success) {
                // Two separate tags: the main field follows needPhone and the extra follows
                // hasPhoneNumber. needPhone true with no number records "phone" with extra "ucid".
                StatAggregator.getInstance().recordWithExtra("bookgamesuccess", this.from, String.valueOf(gameId), this.needPhone ? "phone" : "ucid", ReserveStatParams.of(hasPhoneNumber ? "phone" : "ucid"));
                GameReserveController.showReserveSuccessTips(gameId, hasPhoneNumber, needPhone);
                Bundle eventBundle = new Bundle();
                ArrayList<Integer> gameIds = new ArrayList<>();
                gameIds.add(Integer.valueOf(gameId));
                eventBundle.putIntegerArrayList("gameIds", gameIds);
                FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("base_biz_game_reserve_success", eventBundle));
                return;
            }
            CommonUtil.showToast(message);
            return;
        }
        // A null response gives a fixed toast and an empty message to the listener.
        CommonUtil.showToast("\u9884\u7ea6\u5931\u8d25");
        GameReserveController.notifyResult(false, "", listener);
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int code, int subCode, String errorMessage) {
        GameReserveController.notifyResult(false, errorMessage, listener);
        CommonUtil.showToast("\u9884\u7ea6\u5931\u8d25");
    }
}
