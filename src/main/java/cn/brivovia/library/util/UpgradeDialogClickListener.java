/*
 * Handles the two buttons of the upgrade popup, using the context, download file, URL, name and
 * APK file captured when the dialog was built. The left button schedules an IO task that deletes
 * the download file and then starts the upgrade service. The right button installs the APK
 * directly. If an upgrade download is already running, either button only shows a "please wait"
 * toast, and the dialog is dismissed after any click.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.view.View;

import cn.brivovia.gamemanager.install.hijack.InstallLauncher;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.uilib.adapter.dialog.popup.PopupDialog;
import cn.brivovia.library.uilib.adapter.dialog.popup.OnPopupClickListener;

import com.aligame.gamemanager.supreme.R;

import java.io.File;

/**
 * 处理更新升级的Dialog点击事件
 */
final class UpgradeDialogClickListener implements OnPopupClickListener {
    final Context context;

    final File file;

    final String appUrl;

    final String fileName;

    final File apkFile;

    UpgradeDialogClickListener(Context _context, File downloadFile, String downloadUrl, String name, File file) {
        context = _context;
        this.file = downloadFile;
        this.appUrl = downloadUrl;
        this.fileName = name;
        this.apkFile = file;
    }

    @Override
    public final void onClick(PopupDialog dialog, View button) {
        switch (button.getId()) {
            case R.id.btn_left:
                // Checking first keeps a repeat click from queuing another delete and service
                // start while a download is in progress.
                if (BusinessUtil.isUpgradeDownloading(context)) {
                    CommonUtil.showToast("已启动后台下载,请稍候...");
                } else {
                    TaskScheduler.execute(new DownloadUpgradeTask(this, "BusinessUtil[showUpgradeInstallDialog1]",
                            EventType.IO));
                }
                break;

            case R.id.btn_right:
                if (BusinessUtil.isUpgradeDownloading(context)) {
                    CommonUtil.showToast("已启动后台下载,请稍候...");
                } else {
                    InstallLauncher.installFile(context, apkFile);
                }
                break;
        }
        dialog.dismiss();
    }
}
