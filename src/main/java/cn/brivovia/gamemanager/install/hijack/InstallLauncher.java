/*
 * Starts system installation of a package file. installFromPath ignores empty paths and
 * installFile ignores missing files. Otherwise an install Intent is built, passed through
 * HijackIntentWrapper and started.
 */
package cn.brivovia.gamemanager.install.hijack;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.brivovia.gamemanager.install.stat.InstallStatReporter;
import cn.brivovia.library.util.IntentUtil;

import java.io.File;

public final class InstallLauncher {
    public static void installFromPath(Context context, String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            installFile(context, new File(filePath));
        }
    }

    public static void installFile(Context context, File file) {
        if (file.exists()) {
            Intent installIntent = IntentUtil.buildInstallIntent(file.getPath());
            // NEW_TASK is required when an activity is started from a Context that is not an
            // Activity.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A new wrapper, and with it a fresh config read, is made for every install. Start
            // event 1 is reported after the launch, with the file name as its argument.
            IntentUtil.startActivitySafely(context, new HijackIntentWrapper().wrapIntent(installIntent, file.getName()));
            InstallStatReporter.reportStarEvent(1, file.getName());
        }
    }
}
