/*
 * Receives the result of a subscription started through SubscribeController. On success it shows a
 * prompt on the current activity, records the caller's stat and broadcasts the new subscribed
 * state. On failure it resubmits when the user is not logged in; otherwise it notifies
 * "subscribe_action_fail" with the game id and shows a toast.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.app.Activity;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.netgame.SubscribeResultListener;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.PromptUtil;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.modules.account.AccountHelper;

import com.aligame.gamemanager.supreme.R;

final class SubscribeCallback implements SubscribeResultListener {
    final SubscribeController controller;
    final Game game;
    final StatInfo statInfo;

    SubscribeCallback(SubscribeController subscribeController, Game game, StatInfo statInfo) {
        this.controller = subscribeController;
        this.game = game;
        this.statInfo = statInfo;
    }

    @Override
    public final void onSuccess(int gameId, int fid) {
        Activity activity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();
        // With no current activity nothing happens: no prompt, no stat and no state-change
        // broadcast.
        if (activity != null) {
            PromptUtil.show(activity, new StatInfo("btn_ckdy", "dy", String.valueOf(this.game.getGameId()), null));
            // Records the stat built by the caller, for example by
            // GameDetailActions.buildStatInfo, only on success.
            if (this.statInfo != null) {
                StatAggregator.getInstance().recordFourFields(this.statInfo.action, this.statInfo.a1, this.statInfo.a2, this.statInfo.a3);
            }
            // The fid from the result is broadcast, not gameId, with true marking the game as
            // subscribed.
            SubscribeController.sendSubscribeStateChange(fid, true);
        }
    }

    @Override
    public final void onFailure(int code) {
        // Sets the static relogin flag, then resubmits the same game and stat info; this path
        // sends no failure notification or toast.
        if (code == Result.STATE_NOT_LOGGED_IN) {
            AccountHelper.reloginRequired = true;
            this.controller.subscribe(this.game, this.statInfo);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("game_id", this.game.getGameId());
        this.controller.sendNotification("subscribe_action_fail", bundle);
        CommonUtil.showToast(R.string.text_subscribe_fail);
    }
}
