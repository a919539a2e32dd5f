/*
 * Static helpers for crash-log files: they list a directory's entries filtered by name suffix, and
 * they delete files one at a time, renaming any file that cannot be deleted.
 */
package cn.brivovia.framework.monitor.crashlog;

import android.util.Log;

import cn.brivovia.framework.monitor.crash.AppInfoProvider;
import cn.brivovia.library.util.LogSwitch;

import java.io.File;
import java.util.List;

public final class CrashFileUtils {
    public static void deleteFile(File file) {
        if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
            Log.i(LogSwitch.TAG_MONITOR, "deleteOneStackTraceFile :" + file.getName() + ",process:" + AppInfoProvider.getProcessName());
        }
        if (!file.delete()) {
            if (LogSwitch.isEnabled(LogSwitch.TAG_MONITOR)) {
                Log.i(LogSwitch.TAG_MONITOR, "deleteFile fail:" + file.getName() + "mv to .deleted,process:" + AppInfoProvider.getProcessName());
            }
            // A file that cannot be deleted gets a .deleted suffix, so a listing for suffix .gz no
            // longer matches "a.gz" once it becomes "a.gz.deleted".
            file.renameTo(new File(file.getAbsoluteFile() + ".deleted"));
        }
    }

    /**
     * fileArr must be non-null, because a for-each over null throws; check the null that
     * listFilesMatching can return before calling this.
     */
    public static void deleteFiles(File[] fileArr) {
        for (File file : fileArr) {
            deleteFile(file);
        }
    }

    public static File[] listFilesMatching(File file, List<String> list) {
        // A null or missing directory gives null rather than an empty array.
        if (file == null || !file.exists()) {
            return null;
        }
        return file.listFiles(new SuffixFilenameFilter(list));
    }
}
