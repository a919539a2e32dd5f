/*
 * Stand-in for the cleaner SDK (com.ali.money.shield.*), which cannot be had: its package-file
 * check, which hands on to the platform's package manager.
 */
package com.ali.money.shield.sdk.cleaner.core;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

/**
 * Checks package files (APKs).
 */
public final class ApkManager {

    /** The file is a package that can be installed. */
    public static final int RESULT_VALID = 7;
    /** The file is no package the platform can read. */
    public static final int RESULT_BROKEN = 1;

    private ApkManager() {
    }

    /** What a check found. */
    public static final class VerifyResult {
        public final int result;
        public final PackageInfo packageInfo;

        VerifyResult(int result, PackageInfo packageInfo) {
            this.result = result;
            this.packageInfo = packageInfo;
        }
    }

    /** The check failed: the file cannot be read. */
    public static final class a_2 extends Exception {
        public a_2(String message) {
            super(message);
        }
    }

    public static VerifyResult verifyApkFile(Context context, String path, int flags) throws a_2 {
        if (path == null || !new File(path).isFile()) {
            throw new a_2("no file " + path);
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return new VerifyResult(info != null ? RESULT_VALID : RESULT_BROKEN, info);
    }
}
