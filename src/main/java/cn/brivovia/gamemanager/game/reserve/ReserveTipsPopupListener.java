/*
 * A click handler built with the game id and the builder of the tips dialog. When either button is
 * tapped, it reads the Wi-Fi checkbox from the builder's root view and records the choice. It then
 * closes the dialog and, for the left button only, opens the games page by class name.
 */
package cn.brivovia.gamemanager.game.reserve;

import android.view.View;
import android.widget.CheckBox;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.uilib.adapter.dialog.popup.DialogContentView.DialogBuilder;
import cn.brivovia.library.uilib.adapter.dialog.popup.OnPopupClickListener;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;

import com.aligame.gamemanager.supreme.R;

/**
 * The buttons of the reservation success tips: the left one opens the page of the account's
 * games, where the reserved games are listed among the follows; the right one only closes the
 * tips. Either records whether the Wi-Fi auto-download box was left checked.
 */
final class ReserveTipsPopupListener implements OnPopupClickListener {
    /** The page of the account's games (by name, as pages are opened). */
    static final String MY_GAMES_PAGE = "cn.brivovia.gamemanager.game.mygame.MyGamesManagerFragment";

    final int gameId;
    final DialogBuilder dialogBuilder;

    ReserveTipsPopupListener(int gameId, DialogBuilder dialogBuilder) {
        this.gameId = gameId;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public final void onClick(PopupDialog dialog, View view) {
        int id = view.getId();
        // Clicks on any other view of the popup are ignored: nothing is recorded and the dialog
        // stays open.
        if (id != R.id.btn_left && id != R.id.btn_right) {
            return;
        }
        CheckBox checkBox = (CheckBox) dialogBuilder.rootView.findViewById(R.id.cb_wifi_tips);
        // A layout without the checkbox counts as unchecked, so the statistic records "n".
        boolean autoDownload = checkBox != null && checkBox.isChecked();
        StatAggregator.getInstance().recordThreeFields("reserve_wifi_auto_download", autoDownload ? "y" : "n", String.valueOf(gameId));
        // The dialog is closed for both buttons before the left button's extra work runs.
        dialog.dismiss();
        if (id == R.id.btn_left) {
            StatAggregator.getInstance().recordTwoFields("btn_check_reserve_games", String.valueOf(gameId));
            // The page is opened by class name with no arguments.
            FrameworkContext.getInstance().getEnvironment().startFragment(MY_GAMES_PAGE, null);
        }
    }
}
