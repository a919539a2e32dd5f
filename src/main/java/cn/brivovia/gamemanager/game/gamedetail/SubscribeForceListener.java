/*
 * Receives a login result for the game detail actions. If the page is still resumed and login
 * succeeded, it sends "subscribe_game_force" with the detail's game and fresh stat info, which
 * SubscribeController answers by following without another login check. A subscribe stat is then
 * recorded.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.behavior.StatAggregator;

class SubscribeForceListener extends IResultListener {
    final GameDetailActions actions;

    SubscribeForceListener(GameDetailActions actions) {
        this.actions = actions;
    }

    @Override
    public void onResult(Bundle resultData) {
        boolean result = resultData.getBoolean("result");
        if (this.actions.nativePage.isResumed() && result) {
            GameDetailActions them = this.actions;
            Bundle bundle = new Bundle();
            bundle.putParcelable("game_info", them.gameDetail.game);
            bundle.putParcelable("statInfo", them.buildStatInfo());
            them.nativePage.sendMessage("subscribe_game_force", bundle);
            StatAggregator.getInstance().recordFourFields("btn_bookonlinegame", "ymlq", String.valueOf(them.gameDetail.game.getGameId()), "");
        }
    }
}
