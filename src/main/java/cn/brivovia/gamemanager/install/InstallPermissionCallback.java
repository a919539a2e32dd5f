/*
 * Receives the install-permission result that launchInstall requests through Foem.checkPermission
 * for one game. When permission is missing, it asks another process to open the permission screen
 * and reports an event tagged with the gameId; when permission is granted, it only logs.
 */
package cn.brivovia.gamemanager.install;

import android.os.Bundle;

import cn.brivovia.framework.ipc.message.IPCMessageTransfer;
import cn.brivovia.library.stat.event.StatReporter;
import cn.brivovia.library.stat.event.StatEvent;
import cn.brivovia.library.stat.log.StatLogger;

import com.common.foreground.scan.VisibilityListener;

final class InstallPermissionCallback implements VisibilityListener {
    final int gameId;

    InstallPermissionCallback(int gameId) {
        this.gameId = gameId;
    }

    @Override
    public final void onStateChanged(boolean installPermissionGranted) {
        if (!installPermissionGranted) {
            StatLogger.info("InstallApp### This device has no install permission");
            // 打开安装权限管理界面
            IPCMessageTransfer.sendMessage("msg_open_install_permission", Bundle.EMPTY);
            {
                // 统计安装权限
                StatEvent e = StatEvent.create("action_install_permission");
                e.put("gameId", String.valueOf(gameId));
                StatReporter.report("ctDownload", e);
            }
        } else {
            StatLogger.info("InstallApp### This device has install permission");
        }
    }
}
