/*
 * Receives the reserve request's result for a GameDetailActiveView and updates that view. On
 * success it marks the button as reserved and disabled, adds a calendar reminder when a title and
 * a positive time are set, and follows the game. On failure, a null bundle or a missing success
 * flag, it enables the button again.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.reserve.GameReserveController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * 预约回调
 *
 */
class ReserveResultListener extends IResultListener {

    final GameDetailActiveView owner;

    ReserveResultListener(GameDetailActiveView instance) {
        super();
        owner = instance;
    }

    @Override
    public void onResult(Bundle resultData) {
        boolean isSuccess = false;
        if(resultData != null) {
           isSuccess = resultData.getBoolean("bundle_param_is_success");
        }
        if(isSuccess) {
            owner.actionButton.setText(owner.getContext().getResources().getString(R.string.reserve_already));
            owner.actionButton.setEnabled(false);
            if(owner.reminderTitle != null && owner.reminderTime > 0) {
                // The event ends 12,600,000 after reminderTime, which is 3 hours plus 30 minutes
                // in milliseconds.
                CommonUtil.addCalendarEvent(owner.getContext().getContentResolver(), owner.reminderTime, owner.reminderTime + 1000 * 60 * 60 * 3 + 1000 * 60 * 60 * 30 / 60, owner.reminderTitle);
            }
            // owner.game must be non-null at this point.
            GameReserveController.followGameAfterReserve(owner.game.getGameName(),
                    owner.game.getIconUrl(), owner.game.getPackageName(), owner.gameId, owner.reserveSource);
        } else {
            owner.actionButton.setEnabled(true);
        }
    }
}
