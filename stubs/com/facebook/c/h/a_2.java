/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.c.h;

/**
 * Keeps the app's handler for loading native libraries. This stand-in decodes with the platform
 * and loads none.
 */
public final class a_2 {

    private static volatile Handler handler;

    private a_2() {
    }

    public static void a(Handler soHandler) {
        handler = soHandler;
    }

    /**
     * Loads native libraries on the library's behalf.
     */
    public interface Handler {
        void loadLibrary(String name);
    }
}
