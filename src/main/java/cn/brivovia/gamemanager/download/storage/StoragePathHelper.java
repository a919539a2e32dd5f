/*
 * Works out the folder that game packages are written to. getDownloadPath prefers the stored
 * preference and falls back to getDefaultDownloadPath, which tries a writable built-in folder,
 * then one on a card, then a private "download" folder under the app's files. getAvailablePath and
 * getCurrentLocation both sort paths by prefix against StorageUtil's internal and external roots,
 * so those roots decide both which folder is chosen and how it is reported.
 */
package cn.brivovia.gamemanager.download.storage;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.gamemanager.startup.sns.AppEnvironment;
import cn.brivovia.library.util.StorageUtil;

import java.io.File;

/**
 * Where game packages are downloaded to: the app's "download" folder on the built-in shared
 * storage (or, when chosen, on a removable card), falling back to the app's private files when
 * no shared storage is mounted. The chosen folder is kept in the preference
 * {@link #PREF_DOWNLOAD_PATH}.
 */
public final class StoragePathHelper {

    /** The download folder the user chose; empty for the default. */
    public static final String PREF_DOWNLOAD_PATH = "pref_download_path";

    /**
     * The subfolder name, used both under the app-specific external folders and under the private
     * files folder.
     */
    static final String DOWNLOAD_DIR = "download";

    private StoragePathHelper() {
    }

    /** The default download folder: on the built-in storage, else on a card, else private. */
    public static String getDefaultDownloadPath(Context context) {
        String path = getAvailablePath(context, false);
        if (TextUtils.isEmpty(path)) {
            path = getAvailablePath(context, true);
        }
        if (TextUtils.isEmpty(path)) {
            // Last resort, used only when neither kind of shared storage gives a writable folder.
            File dir = new File(context.getFilesDir(), DOWNLOAD_DIR);
            dir.mkdirs();
            path = dir.getAbsolutePath();
        }
        return path;
    }

    /** The download folder in use: the chosen one, or the default when none is chosen. */
    public static String getDownloadPath(Context context) {
        // A missing and an empty preference both mean the default, which is worked out again on
        // each call and not stored.
        String path = AppEnvironment.getInstance().getPreferences().getString(PREF_DOWNLOAD_PATH, "");
        return TextUtils.isEmpty(path) ? getDefaultDownloadPath(context) : path;
    }

    /**
     * A download folder that can be written on the given kind of storage (a removable card when
     * external, the built-in storage otherwise), created when missing; null when there is none.
     */
    public static String getAvailablePath(Context context, boolean external) {
        // Gives one app-specific download folder per volume; Android puts null in the array for a
        // volume that is not available, hence the skip below.
        File[] dirs = context.getExternalFilesDirs(DOWNLOAD_DIR);
        if (dirs == null) {
            return null;
        }
        StorageUtil.StoragePaths paths = StorageUtil.getStoragePaths(context);
        for (File dir : dirs) {
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            // A folder qualifies when it lies under one of the chosen roots, exists or can be
            // made, and is writable; the first such folder in array order wins.
            if (startsWithAny(path, external ? paths.externalPaths : paths.internalPaths)
                    && (dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
                return path;
            }
        }
        return null;
    }

    /**
     * Where the download folder in use lies: {"0", path} on the built-in storage, {"1", path} on
     * a card; null when it lies on neither (the private files).
     */
    public static String[] getCurrentLocation(Context context) {
        String path = getDownloadPath(context);
        StorageUtil.StoragePaths paths = StorageUtil.getStoragePaths(context);
        // Internal roots are tested first, so a path that lies under roots of both kinds is
        // reported as built-in.
        if (startsWithAny(path, paths.internalPaths)) {
            return new String[]{"0", path};
        }
        if (startsWithAny(path, paths.externalPaths)) {
            return new String[]{"1", path};
        }
        return null;
    }

    /**
     * A plain string prefix test with no path normalisation; an empty set of roots never matches.
     */
    private static boolean startsWithAny(String path, Iterable<String> roots) {
        for (String root : roots) {
            if (path.startsWith(root)) {
                return true;
            }
        }
        return false;
    }
}
