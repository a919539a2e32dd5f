/*
 * Deletes the app's cache folder on a background IO task when the user leaves from the home page.
 * onExit does nothing when AppEnv has no context yet. The deletion runs after onExit returns, so
 * callers must not expect the folder to be gone at once.
 */
package cn.brivovia.gamemanager.settings.cleanup;

import android.content.Context;

import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.util.FileUtil;
import cn.brivovia.library.util.StorageUtil;

/**
 * The cleanup made when the user leaves the app from the home page: the temporary files of the
 * run (the app's cache folder) are deleted, in the background.
 */
public final class SettingsCleaner {

    private SettingsCleaner() {
    }

    public static void onExit() {
        final Context context = AppEnv.getInstance().getContext();
        if (context == null) {
            return;
        }
        TaskScheduler.execute(new BaseTask("SettingsCleaner[onExit]", EventType.IO) {
            @Override
            public void run() {
                FileUtil.deleteFile(StorageUtil.getCacheDir(context), true);
            }
        });
    }
}
