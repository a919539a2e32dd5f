/*
 * Finds the mounted shared storages from the app-specific files folders: each folder is cut back
 * to its storage root and sorted by whether its storage is removable. Sizes are read through
 * StatFs. getCacheDir picks the app's cache folder on shared storage when one is mounted and
 * otherwise falls back to internal storage.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;

/**
 * The device's storages and their sizes.
 */
public final class StorageUtil {

    private StorageUtil() {
    }

    /**
     * The roots of the shared storages that can be written now: internal (built in, not
     * removable) and external (removable cards).
     */
    public static class StoragePaths {
        public final ArrayList<String> internalPaths = new ArrayList<>();
        public final ArrayList<String> externalPaths = new ArrayList<>();
    }

    /** The mounted shared storages, from the app's own folders on each of them. */
    public static StoragePaths getStoragePaths(Context context) {
        StoragePaths paths = new StoragePaths();
        // Returns one entry per shared storage, with null for a storage that is not available now;
        // the loop skips those.
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs == null) {
            return paths;
        }
        for (File dir : dirs) {
            if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                continue;
            }
            String root = rootOf(dir);
            boolean removable;
            try {
                // Throws IllegalArgumentException for a path that is not on a known storage; such
                // a folder is counted as internal.
                removable = Environment.isExternalStorageRemovable(dir);
            } catch (IllegalArgumentException e) {
                removable = false;
            }
            ArrayList<String> list = removable ? paths.externalPaths : paths.internalPaths;
            // Two folders on the same root are listed only once.
            if (!list.contains(root)) {
                list.add(root);
            }
        }
        return paths;
    }

    /** The storage root of an app folder: the part before "/Android/data/". */
    private static String rootOf(File appDir) {
        String path = appDir.getAbsolutePath();
        int index = path.indexOf("/Android/data/");
        // "/storage/emulated/0/Android/data/pkg/files" gives "/storage/emulated/0". A path without
        // the marker, or with the marker at index 0, is returned whole.
        return index > 0 ? path.substring(0, index) : path;
    }

    /** Bytes free for the app on the storage holding the path; -1 when it cannot be read. */
    public static long getAvailableSize(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (RuntimeException e) {
            // Returning -1 keeps a failure apart from a full storage, which gives 0.
            return -1;
        }
    }

    /** Total bytes of the storage holding the path; -1 when it cannot be read. */
    public static long getTotalSize(String path) {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's cache folder on the shared storage, or its private one when none is mounted. */
    public static File getCacheDir(Context context) {
        // getExternalCacheDir can return null even when storage reports as mounted, so the private
        // cache folder is the fallback.
        File dir = isSdCardMounted() ? context.getExternalCacheDir() : null;
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            // The result of mkdirs is ignored, so the folder is returned even if it could not be
            // made.
            dir.mkdirs();
        }
        return dir;
    }
}
