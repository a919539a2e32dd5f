/*
 * Runs after a package is uninstalled. If the installed-games cache knew the package, the task
 * updates the game record, deletes its network monitor rows, sends an IPC notification with the
 * removed info, tells ShareHelper, and cancels the game's notification. The extracted-data
 * preference for the package is removed in every case.
 */
package cn.brivovia.framework.adapter;

import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.framework.monitor.NetworkMonitorDao;
import cn.brivovia.gamemanager.game.gameinfo.model.InstalledGamesManager;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.storage.db.DbHelper;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.GameKeys;
import cn.brivovia.library.util.NotificationHelper;
import cn.brivovia.share.core.ShareHelper;

final class PackageUninstalledTask extends BaseTask {
    PackageUninstalledTask(BroadcastManager.PackageStateChangeBroadcastReceiver receiver, String taskFlag, EventType eventType, String packageName) {
        super(taskFlag, eventType);
        this.receiver = receiver;
        this.packageName = packageName;
    }
    final BroadcastManager.PackageStateChangeBroadcastReceiver receiver;
    final String packageName;

    @Override
    public final void run() {
        InstalledGameInfo deletedGameInfo;
        // Returns the removed entry, or null if the package was not a known installed game. On
        // null, every cleanup step inside the if is skipped.
        deletedGameInfo = InstalledGamesManager.getInstance().removeInstalledGameByPackageName(this.packageName);
        if (deletedGameInfo != null) {
            AppUtil.updateGameRecord(deletedGameInfo.packageName, 0L, false);
            DbHelper.getDao(NetworkMonitorDao.class).deleteByPackageName(deletedGameInfo.packageName);
            IPCNotificationTransfer.sendNotification("base_biz_package_uninstalled", "installed_game_info", deletedGameInfo);
            // The context reaches this task through the receiver's manager.
            ShareHelper.onGameUninstalled(this.receiver.manager.context, deletedGameInfo.gameId);
            InstalledGamesManager.getInstance().removeInstalledGameByPackageName(deletedGameInfo.packageName);
            // Any exception thrown while cancelling is caught, so the preference removal below
            // still runs.
            try {
                // The notification id is the hash code of the key built from game id and package
                // name. The notification must have been posted under an id built the same way, or
                // this cancel will not match it.
                NotificationHelper.getManager().cancel(GameKeys.keyOf(deletedGameInfo.gameId, deletedGameInfo.packageName).hashCode());
            } catch (Exception e) {

            }
        }
        // Uses the package name passed to the task, not the removed entry's name, so this line
        // also runs when the lookup returned null.
        AppEnvironment.getInstance().getPreferences().remove("pref_extracted_data_package_" + this.packageName);
    }
}
