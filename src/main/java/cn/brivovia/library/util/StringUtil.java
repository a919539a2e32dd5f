/*
 * Small string helpers that accept null instead of throwing.
 */
package cn.brivovia.library.util;

import java.io.File;

/**
 * Null-safe string helpers.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** True for null and "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** False when either string is null. */
    public static boolean startsWith(String text, String prefix) {
        // An empty prefix matches any non-null text.
        return text != null && prefix != null && text.startsWith(prefix);
    }

    /** The text trimmed, "" for null, e.g. a device model for a request parameter. */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * A folder path with one separator between names and one at the end, e.g. "/a//b" gives
     * "/a/b/"; null stays null.
     */
    public static String normalizePath(String path) {
        if (path == null) {
            return null;
        }
        // Only runs of '/' are collapsed. File.separator is '/' on Android, so the end check works
        // on the collapsed form, and an empty path gives "/".
        String normalized = path.replaceAll("/{2,}", "/");
        return normalized.endsWith(File.separator) ? normalized : normalized + File.separator;
    }
}
