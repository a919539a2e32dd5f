/*
 * Builds the shared-storage folder that saved pictures go to. It also asks the ActivityManager
 * whether this package's upgrade service is among the running services.
 */
package cn.brivovia.library.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.List;

/**
 * Helpers of the app's own features: saved pictures and the app upgrade.
 */
public final class BusinessUtil {

    /** The service that downloads a new version of the app. */
    private static final String UPGRADE_SERVICE = "cn.brivovia.gamemanager.system.service.UpgradeService";

    private BusinessUtil() {
    }

    /** The folder saved pictures go to: the app's folder in the shared Pictures folder. */
    public static File getPictureSaveDir(Context context) {
        // Named after the package, as Pictures/<package>. The result of mkdirs is ignored, so the
        // folder is returned even if it could not be made.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getPackageName());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Whether the upgrade service is running, i.e. a new version is being downloaded. */
    public static boolean isUpgradeDownloading(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service. Newer Android versions limit the list
        // to the caller's own services, which is enough here because only this package's service
        // is sought.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Both the class name and the package must match, so a service with the same class
            // name in another app does not count.
            if (UPGRADE_SERVICE.equals(info.service.getClassName())
                    && context.getPackageName().equals(info.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
