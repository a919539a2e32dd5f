/*
 * Receives the login result for an unsubscribe request from SubscribeController and holds the
 * controller and game needed to finish it.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.genericframework.basic.IResultListener;

class SubscribeAccountListener extends IResultListener {
    final SubscribeController controller;
    final Game gameInfo;

    SubscribeAccountListener(SubscribeController controller, Game game) {
        this.controller = controller;
        this.gameInfo = game;
    }

    /**
     * The bundle is read without a null check, and a missing "result" key reads as false, which
     * counts as failure.
     */
    @Override
    public void onResult(Bundle resultData) {
        // A successful login leads to unsubscribe, which cancels the subscription; failure posts
        // subscribe_action_fail with no data.
        if (resultData.getBoolean("result")) {
            SubscribeController.unsubscribe(this.controller, this.gameInfo);
        } else {
            this.controller.sendNotification("subscribe_action_fail", null);
        }
    }
}
