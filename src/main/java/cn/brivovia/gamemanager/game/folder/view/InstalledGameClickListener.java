/*
 * Handles a tap on an installed game in the game folder: it records a start stat with the game id,
 * then starts the game by one of two routes and always asks the folder to close. H5 games open
 * through the H5 launcher. Native games are launched by package name through a framework message,
 * and a folder task is posted one second later.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.game.h5game.H5GameLauncher;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;

final class InstalledGameClickListener implements View.OnClickListener {
    final InstallGameInfoView installGameView;
    final InstalledGameInfo gameInfo;

    InstalledGameClickListener(InstallGameInfoView installGameView, InstalledGameInfo gameInfo) {
        this.installGameView = installGameView;
        this.gameInfo = gameInfo;
    }

    @Override
    public final void onClick(View view) {
        StatAggregator.getInstance().recordThreeFields("game_start", "wdyxwjj", String.valueOf(this.gameInfo.gameId));
        if (this.gameInfo.isH5Game) {
            // An H5 game with an empty server URL is not launched, yet the stat and the
            // folder-close notification still go out.
            if (!TextUtils.isEmpty(this.gameInfo.serverUrl)) {
                H5GameLauncher.launch(this.gameInfo, true);
            }
        } else {
            Bundle param = new Bundle();
            param.putString("pkg_name", this.gameInfo.packageName);
            FrameworkContext.getInstance().getEnvironment().sendMessage("base_biz_launch_app", param);
            TaskScheduler.postDelayed(1000L, new FolderLaunchTask(this, EventType.UI));
        }
        FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("notification_finish_game_folder"));
    }
}
