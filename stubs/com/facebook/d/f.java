/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.d;

/**
 * Holds the result of a task once it is set.
 */
public final class f {

    private Object result;

    public synchronized void b(Object value) {
        result = value;
    }

    public synchronized Object a() {
        return result;
    }
}
