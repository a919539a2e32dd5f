/*
 * Continues a subscribe that SubscribeController.subscribe paused for login. A successful login
 * runs forceSubscribe with the saved game and stat info. A failure, or a missing "result" key,
 * posts "subscribe_action_fail" with no data.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.StatInfo;

class SubscribeLoginListener extends IResultListener {
    final StatInfo statInfo;
    final Game game;
    final SubscribeController controller;

    SubscribeLoginListener(SubscribeController controller, Game game, StatInfo statInfo) {
        this.controller = controller;
        this.game = game;
        this.statInfo = statInfo;
    }

    @Override
    public void onResult(Bundle resultData) {
        if (resultData.getBoolean("result")) {
            this.controller.forceSubscribe(this.game, this.statInfo);
        } else {
            this.controller.sendNotification("subscribe_action_fail", null);
        }
    }
}
