/*
 * Passes the result of ReserveStatusRequest to the caller. A finished request hands on the list
 * stored under key_bundle_result, and an error passes null, which notifyReserveStatus turns into
 * an empty list, so the caller always gets an answer.
 */
package cn.brivovia.gamemanager.game.reserve;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

final class ReserveStatusCallback implements RequestManager.RequestCallback {
    final GameReserveController controller;
    final IResultListener listener;

    ReserveStatusCallback(GameReserveController controller, IResultListener iResultListener) {
        this.controller = controller;
        this.listener = iResultListener;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // The list is moved from key_bundle_result to bundle_game_reserve_list, the key callers of
        // msg_get_game_reserve_status read.
        GameReserveController.notifyReserveStatus(bundle.<GameReserveStatus>getParcelableArrayList("key_bundle_result"), listener);
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int code, int subCode, String errorMessage) {
        GameReserveController.notifyReserveStatus(null, listener);
    }
}
