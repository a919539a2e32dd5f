/*
 * Reads the installed package's versionCode through PackageUtil and returns it as text, or an
 * empty string when the package info comes back null.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * This app's version code.
 */
public final class VersionUtil {

    private VersionUtil() {
    }

    /** The version code as text; "" if it cannot be read. */
    public static String getVersionCode(Context context) {
        PackageInfo info = PackageUtil.getPackageInfo(context, 0);
        return info == null ? "" : String.valueOf(info.versionCode);
    }
}
