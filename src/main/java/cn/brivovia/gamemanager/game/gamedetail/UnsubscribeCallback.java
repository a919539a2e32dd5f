/*
 * Receives the result of an unsubscribe started through SubscribeController. On success it shows a
 * toast and broadcasts the unsubscribed state. On failure it flags relogin and retries when the
 * user is not logged in; otherwise it notifies "subscribe_action_fail" with the game id and shows
 * a failure toast.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.netgame.SubscribeResultListener;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.modules.account.AccountHelper;

import com.aligame.gamemanager.supreme.R;

final class UnsubscribeCallback implements SubscribeResultListener {

    final SubscribeController controller;
    final Game game;

    UnsubscribeCallback(SubscribeController subscribeController, Game game) {
        this.controller = subscribeController;
        this.game = game;
    }

    @Override
    public final void onSuccess(int gameId, int fid) {
        CommonUtil.showToast(R.string.unsubscribe_success);
        // Only fid is forwarded, with false marking the game as unsubscribed.
        SubscribeController.sendSubscribeStateChange(fid, false);
    }

    @Override
    public final void onFailure(int code) {
        // As with subscribing, the relogin flag is set before the same game is sent again, and no
        // failure notification or toast is shown.
        if (code == Result.STATE_NOT_LOGGED_IN) {
            AccountHelper.reloginRequired = true;
            SubscribeController.unsubscribe(this.controller, this.game);
            return;
        }
        // The bundle lets listeners of "subscribe_action_fail" tell which game failed by its
        // game_id.
        Bundle bundle = new Bundle();
        bundle.putInt("game_id", this.game.getGameId());
        this.controller.sendNotification("subscribe_action_fail", bundle);
        CommonUtil.showToast(R.string.unsubscribe_failed);
    }
}
