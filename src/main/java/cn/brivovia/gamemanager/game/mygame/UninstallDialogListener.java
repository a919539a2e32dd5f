/*
 * Handles the two buttons of the H5 uninstall confirmation dialog. Both buttons close the dialog.
 * The right button also asks the framework to remove the H5 game by its id and broadcasts a
 * package-uninstalled notification with the installed game info. Views with other ids leave the
 * dialog open.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.Environment;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.util.ArgsBuilder;
import cn.brivovia.library.uilib.adapter.dialog.popup.OnPopupClickListener;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;

import com.aligame.gamemanager.supreme.R;

final class UninstallDialogListener implements OnPopupClickListener {
    final MyGameItemViewHolder owner;
    final MyGameItem item;

    UninstallDialogListener(MyGameItemViewHolder owner, MyGameItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(PopupDialog popup, View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                popup.dismiss();
                break;

            // The removal message and the uninstalled notification go out only after the user
            // confirms. The notification carries the installed game object, not just its id.
            case R.id.btn_right:
                popup.dismiss();

                //发消息移除h5游戏
                Environment dispatcher = FrameworkContext.getInstance().getEnvironment();
                int gameId = item.getGameId();
                // getGameId is taken from the item given to the dialog, not from the holder's
                // current item, so a row recycled while the dialog is open does not change which
                // game is removed.
                Bundle args = new ArgsBuilder().put("game_id", gameId).bundle;
                dispatcher.sendMessage("msg_remove_h5_game", args);

                //发送包卸载通知
                FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("base_biz_package_uninstalled", new ArgsBuilder().put("installed_game_info", item.installedGame).bundle));

                break;
        }
    }
}
