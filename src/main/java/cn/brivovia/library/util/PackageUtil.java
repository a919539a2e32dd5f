/*
 * Reads this app's own PackageInfo through the PackageManager and turns a lookup failure into
 * null.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * This app's package.
 */
public final class PackageUtil {

    private PackageUtil() {
    }

    /** This app's package info with the given PackageManager flags; null if it cannot be read. */
    public static PackageInfo getPackageInfo(Context context, int flags) {
        try {
            // The flags are passed straight through, so which fields are filled in depends on
            // them; callers must check for null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
