/*
 * Reads every download record from the database and keeps those in state 3 whose id is not in a
 * comma-joined id list stored in preferences and whose package the PackageManager does not find.
 * getPendingRecords only reads that list; markShown is the only call that adds to it, and later
 * calls then skip those records.
 */
package cn.brivovia.library.notify;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.brivovia.gamemanager.download.model.DownloadRecordDao;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.storage.db.DbHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds the finished downloads whose game is not installed yet and that were not announced
 * before, for the "downloaded, install now" notice. Announced records are remembered by id.
 */
public final class InstallNotifyHelper {

    /**
     * The download state value this class treats as finished.
     */
    private static final int STATE_DONE = 3;
    private static final String KEY_SHOWN_IDS = "install_notify_shown_record_ids";

    private InstallNotifyHelper() {
    }

    public static List<DownloadRecord> getPendingRecords() {
        Set<String> shown = shownIds();
        Context context = AppEnv.getInstance().getContext();
        List<DownloadRecord> pending = new ArrayList<>();
        // Every record is scanned on each call, so the cost grows with the download history.
        for (DownloadRecord record : DbHelper.getDao(DownloadRecordDao.class).getAllRecords()) {
            if (record.downloadState == STATE_DONE && !shown.contains(String.valueOf(record.id))
                    && !isInstalled(context, record.pkgName)) {
                pending.add(record);
            }
        }
        return pending;
    }

    /**
     * Reads the list fresh, then rewrites it whole. Nothing here removes ids, so the stored list
     * only grows.
     */
    public static void markShown(List<DownloadRecord> records) {
        Set<String> shown = shownIds();
        for (DownloadRecord record : records) {
            shown.add(String.valueOf(record.id));
        }
        // Duplicate ids collapse in the set, and HashSet order is not kept, so the stored order
        // may change.
        AppEnvironment.getInstance().getPreferences().putString(KEY_SHOWN_IDS, TextUtils.join(",", shown));
    }

    private static Set<String> shownIds() {
        String stored = AppEnvironment.getInstance().getPreferences().getString(KEY_SHOWN_IDS, "");
        Set<String> ids = new HashSet<>();
        // Splitting the empty default gives one empty string, which the check drops, so an unset
        // preference yields an empty set.
        for (String id : stored.split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static boolean isInstalled(Context context, String packageName) {
        // A missing context or package name counts as not installed, so such a finished record
        // stays pending.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0 asks only for basic package info. The call is used just to see whether it
            // throws NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
