package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.StatInfo;

class SubscribeLoginListener extends IResultListener {
    final StatInfo val$statInfo;
    final Game val$gameInfo;
    final SubscribeController val$controller;

    SubscribeLoginListener(SubscribeController this$0, Game game, StatInfo statInfo) {
        this.val$controller = this$0;
        this.val$gameInfo = game;
        this.val$statInfo = statInfo;
    }

    @Override
    public void onResult(Bundle resultData) {
        // After a successful login the game is subscribed through forceSubscribe without a second
        // login check; failure posts subscribe_action_fail with no data.
        if (resultData.getBoolean("result")) {
            this.val$controller.forceSubscribe(this.val$gameInfo, this.val$statInfo);
        } else {
            this.val$controller.sendNotification("subscribe_action_fail", null);
        }
    }
}
