/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.c.e;

/**
 * The library's log settings: the tag and the lowest android.util.Log level written.
 */
public final class b {

    private static final b INSTANCE = new b();

    public String a = "unknown";
    public int b = android.util.Log.WARN;

    public static b a() {
        return INSTANCE;
    }

    /**
     * Writes msg if level reaches the configured one.
     */
    public void log(int level, String msg) {
        if (level >= b) {
            android.util.Log.println(level, a, msg);
        }
    }
}
