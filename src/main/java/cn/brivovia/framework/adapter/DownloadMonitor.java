/*
 * Framework message handler bound to two notifications. DELAY_INIT starts the broadcast receivers
 * and the push service, then stops. A package-installed notification carries an InstalledGameInfo.
 * It may ask for the game to be launched through the base_biz_launch_app message, and then the
 * stored download record decides whether IO tasks delete both the downloaded package and the
 * record or only the record.
 */
package cn.brivovia.framework.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brivovia.gamemanager.download.model.DownloadRecordDao;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.pullup.PullUpManager;
import cn.brivovia.gamemanager.system.service.NotificationsPushService;
import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.NotificationBinding;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;

/**
 * Follows installs for the downloads. At the delayed init ("DELAY_INIT") it has the system's
 * storage and package broadcasts received (BroadcastManager) and starts the message centre's
 * push service. A game installed that a web page asked (through the pull-up server) to open is
 * opened. Once a game is installed at the version its download fetched, the download record and
 * its package go (the package was installed); once a newer version came from elsewhere, only the
 * record goes.
 */
@NotificationBinding(notifications = {"DELAY_INIT", "base_biz_package_installed"})
public class DownloadMonitor extends BaseMessageHandler {

    @Override
    public void onNotify(Event event) {
        if ("DELAY_INIT".equals(event.name)) {
            Context context = AppEnv.getInstance().getContext();
            BroadcastManager.getInstance(context).register();
            context.startService(new Intent(context, NotificationsPushService.class)
                    .setAction(NotificationsPushService.NOTIFICATION_PUSH_START_SERVICE_TYPE));
            // The return keeps DELAY_INIT from falling through to the install handling.
            return;
        }
        if (!"base_biz_package_installed".equals(event.name) || event.bundle == null) {
            return;
        }
        Bundle bundle = event.bundle;
        // The class loader must be set so that the Bundle can unparcel InstalledGameInfo.
        bundle.setClassLoader(InstalledGameInfo.class.getClassLoader());
        InstalledGameInfo info = bundle.getParcelable("installed_game_info");
        if (info == null) {
            return;
        }
        // The pending pull-up is cancelled and cleared, and then the launch is requested by
        // package name.
        if (PullUpManager.getPullUp(info.gameId) != null) {
            // A web page asked for the game to be opened once installed.
            PullUpManager.cancelPullUp(info.gameId);
            PullUpManager.clearPullUp(info.gameId);
            Bundle params = new Bundle();
            params.putString("pkg_name", info.packageName);
            FrameworkContext.getInstance().getEnvironment().sendMessage("base_biz_launch_app", params);
        }
        DownloadRecord record = DbHelper.getDao(DownloadRecordDao.class).getRecord(info.gameId, info.packageName);
        // Goes on only with a record whose downloadState is 3 and whose versionCode is at most the
        // installed one. With a record version of 10, an installed 9 stops here, 10 deletes the
        // package and the record, and 12 deletes only the record.
        if (record == null || record.downloadState != 3 || info.versionCode < record.versionCode) {
            return;
        }
        if (info.versionCode == record.versionCode) {
            TaskScheduler.execute(new DeleteAppAndRecordTask(this, "DownloadMonitor[installed]", EventType.IO, record));
        } else {
            TaskScheduler.execute(new DeleteRecordOnlyTask(this, "DownloadMonitor[upgraded]", EventType.IO, record));
        }
    }
}
