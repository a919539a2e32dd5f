/*
 * Reads the version name through PackageUtil.getPackageInfo with no flags. A missing package info
 * or version name becomes an empty string, so callers never get null.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * This app's version name.
 */
public final class AppInfoUtil {

    private AppInfoUtil() {
    }

    /** The version name, e.g. "1.2.0"; "" if it cannot be read. */
    public static String getVersion(Context context) {
        PackageInfo info = PackageUtil.getPackageInfo(context, 0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
