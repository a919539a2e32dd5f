/*
 * Receives the result of a reserve action and, on success, follows the reserved game with its
 * name, icon, package and id plus the source tag "xqy_xq_wxdl".
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.reserve.GameReserveController;
import cn.brivovia.genericframework.basic.IResultListener;

class ReserveFollowListener extends IResultListener {
    final GameDetailActions actions;

    ReserveFollowListener(GameDetailActions actions) {
        this.actions = actions;
    }

    @Override
    public void onResult(Bundle data) {
        boolean isSuccess = false;
        // A null bundle or a missing flag counts as failure, so nothing is followed.
        if (data != null) {
            isSuccess = data.getBoolean("bundle_param_is_success");
        }
        if (isSuccess) {
            GameReserveController.followGameAfterReserve(this.actions.gameDetail.game.getGameName(), this.actions.gameDetail.game.getIconUrl(), this.actions.gameDetail.game.getPackageName(), this.actions.gameId, "xqy_xq_wxdl");
        }
    }
}
