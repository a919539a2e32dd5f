/*
 * Handles clicks in a popup about a game's subscription. The left button reports
 * "subscribe_action_fail" through the controller, the right button starts an unsubscribe, and
 * every click closes the popup.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.uilib.adapter.dialog.popup.OnPopupClickListener;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;

import com.aligame.gamemanager.supreme.R;

final class SubscribeDialogListener implements OnPopupClickListener {

    final SubscribeController controller;
    final Game game;

    SubscribeDialogListener(SubscribeController subscribeController, Game game) {
        this.controller = subscribeController;
        this.game = game;
    }

    @Override
    public final void onClick(PopupDialog dialog, View view) {
        // Views other than the two buttons only close the popup.
        switch (view.getId()) {
            case R.id.btn_left:
                // The notification carries no bundle, unlike the failure paths in the callbacks,
                // which add game_id.
                this.controller.sendNotification("subscribe_action_fail", null);
                break;
            case R.id.btn_right:
                SubscribeController.unsubscribe(this.controller, this.game);
                break;
        }
        dialog.dismiss();
    }
}
