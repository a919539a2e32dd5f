/*
 * Handles the result of a reserve request made by IndexNewGameReserveItemView.requestReserve. On
 * success it switches the row's button to the reserved text and disables it. It also sets the
 * game's reserve status to 1, so later binds of that row agree, and then asks
 * GameReserveController to follow the game.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.reserve.GameReserveController;
import cn.brivovia.genericframework.basic.IResultListener;

import com.aligame.gamemanager.supreme.R;

    /**
     * Callback for GameReserveController.sendReserveIntent. A null bundle or a missing success flag
     * counts as failure and changes nothing.
     */
    class ReserveResultListener extends IResultListener {

        final IndexNewGameReserveItemView itemView;
        final Game game;
        final String from;

        ReserveResultListener(IndexNewGameReserveItemView indexNewGameReserveItemView, Game game, String from) {
            this.itemView = indexNewGameReserveItemView;
            this.game = game;
            this.from = from;
        }

        @Override
        public void onResult(Bundle bundle) {
            // Bundle.getBoolean returns false when the key is absent, so only an explicit true
            // counts as success.
            boolean success = bundle != null ? bundle.getBoolean("bundle_param_is_success") : false;
            if (success) {
                this.itemView.reserveButton.setText(this.itemView.getContext().getResources().getString(R.string.reserve_already));
                this.itemView.reserveButton.setEnabled(false);
                // Writes the status back to the shared Game object, because bind reads it to
                // decide the button state.
                if (this.game.reserve != null) {
                    this.game.reserve.status = 1;
                }
                // Runs after the UI update and gets the game's name, icon, package, id and the
                // original from value.
                GameReserveController.followGameAfterReserve(this.game.getGameName(), this.game.getIconUrl(), this.game.getPackageName(), this.game.getGameId(), this.from);
            }
        }
    }
