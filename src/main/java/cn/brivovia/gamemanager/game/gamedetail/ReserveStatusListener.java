/*
 * Starts a reservation for the detail page's game unless the reserve status list shows it already
 * reserved.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.reserve.GameReserveStatus;
import cn.brivovia.genericframework.basic.IResultListener;

import java.util.ArrayList;

class ReserveStatusListener extends IResultListener {
    final GameDetailActions actions;

    ReserveStatusListener(GameDetailActions actions) {
        this.actions = actions;
    }

    @Override
    public void onResult(Bundle data) {
        ArrayList<GameReserveStatus> reserves = data.getParcelableArrayList("bundle_game_reserve_list");
        // A null or empty list starts the reserve. Otherwise only the first entry is read, and
        // status 1 skips the reserve.
        if (reserves == null || reserves.size() == 0) {
            GameDetailActions.startReserve(this.actions);
        } else if (reserves.get(0).status != 1) {
            GameDetailActions.startReserve(this.actions);
        }
    }
}
