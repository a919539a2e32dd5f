/*
 * Runs as a task for one installed or updated package: it asks InstalledGamesManager for that
 * package's game info and, when some comes back, sends it as a notification with the info under
 * the key installed_game_info.
 */
package cn.brivovia.framework.adapter;

import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.game.gameinfo.model.InstalledGamesManager;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;

/**
 * Takes in a package that was installed (or updated): when the server knows it as a game, the
 * game is tracked and "base_biz_package_installed" tells the pages.
 */
final class PackageInstalledTask extends BaseTask {
    final String packageName;

    PackageInstalledTask(String taskFlag, EventType eventType, String packageName) {
        super(taskFlag, eventType);
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        InstalledGameInfo info = InstalledGamesManager.getInstance().getNewInstallApkInfo(packageName);
        // A null lookup sends nothing, so pages hear only of packages that have game info.
        if (info != null) {
            IPCNotificationTransfer.sendNotification("base_biz_package_installed", "installed_game_info", info);
        }
    }
}
