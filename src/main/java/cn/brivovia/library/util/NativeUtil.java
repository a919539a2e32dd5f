/*
 * Answers whether a path names an existing file or folder, treating null or empty text as absent
 * without touching the disk.
 */
package cn.brivovia.library.util;

import android.text.TextUtils;

import java.io.File;

/**
 * File-system checks.
 */
public final class NativeUtil {

    private NativeUtil() {
    }

    /** Whether a file or folder exists at the path; false for an empty path. */
    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
