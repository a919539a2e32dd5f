/*
 * Receives the answer to a phone reservation made without login and passes it to the caller's
 * listener. On success it broadcasts base_biz_game_reserve_success, shows one of two success
 * dialogs, and appends the game id to the preference that the logged-out status branch of
 * GameReserveController searches. It also records the stat under the fixed source xqy_xq_wxdl.
 * Failures show a toast.
 */
package cn.brivovia.gamemanager.game.reserve;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.CommonUtil;

import java.util.ArrayList;

final class ReserveUnLoginCallback implements RequestManager.RequestCallback {
    final GameReserveController controller;
    final IResultListener listener;
    final int gameId;

    ReserveUnLoginCallback(GameReserveController controller, IResultListener iResultListener, int gameId) {
        this.controller = controller;
        this.listener = iResultListener;
        this.gameId = gameId;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (bundle != null) {
            boolean success = bundle.getBoolean("bundle_param_is_success", false);
            String message = bundle.getString("msgs");
            // An empty server message becomes a fixed text before it reaches the listener or the
            // toast.
            if (TextUtils.isEmpty(message)) {
                message = "\u9884\u7ea6\u5931\u8d25";
            }
            GameReserveController.notifyResult(success, message, listener);
            if (success) {
                Bundle eventBundle = new Bundle();
                ArrayList<Integer> gameIds = new ArrayList<>();
                gameIds.add(Integer.valueOf(gameId));
                eventBundle.putIntegerArrayList("gameIds", gameIds);
                FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("base_biz_game_reserve_success", eventBundle));
                // A missing or zero ucid shows the plain success dialog. Otherwise the tips popup
                // opens with both flags true, which selects reserve_tips_phone.
                if (bundle.getLong("ucid", 0L) == 0L) {
                    GameReserveController.showReserveSuccessDialog();
                } else {
                    GameReserveController.showReserveSuccessTips(gameId, true, true);
                }
                int reservedId = gameId;
                // Only nonzero ids are saved.
                if (reservedId != 0) {
                    // remember the reserved game locally, ids joined by "`"
                    String reservedGameIds = AppEnvironment.getInstance().getPreferences().getString("prefs_key_reserve_game_id", "");
                    // Starting from an empty value, reserving 12 then 345 stores "12`345".
                    // Reserving 12 again appends another "12", and containsWholeId still finds it.
                    if (TextUtils.isEmpty(reservedGameIds)) {
                        reservedGameIds = String.valueOf(reservedId);
                    } else {
                        reservedGameIds = reservedGameIds + "`" + String.valueOf(reservedId);
                    }
                    AppEnvironment.getInstance().getPreferences().putString("prefs_key_reserve_game_id", reservedGameIds);
                }
                // The stat uses the fixed source xqy_xq_wxdl and the phone tag whatever the
                // caller's origin was.
                StatAggregator.getInstance().recordWithExtra("bookgamesuccess", "xqy_xq_wxdl", String.valueOf(gameId), "phone", ReserveStatParams.of("phone"));
                return;
            }
            CommonUtil.showToast(message);
            return;
        }
        // A null response gives the listener a failure with an empty message and shows the fixed
        // toast.
        GameReserveController.notifyResult(false, "", listener);
        CommonUtil.showToast("\u9884\u7ea6\u5931\u8d25");
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int code, int subCode, String errorMessage) {
        GameReserveController.notifyResult(false, errorMessage, listener);
        CommonUtil.showToast("\u9884\u7ea6\u5931\u8d25");
    }
}
