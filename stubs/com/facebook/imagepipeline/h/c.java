/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.imagepipeline.h;

import java.io.Closeable;

/**
 * A decoded image held by the memory cache.
 */
public abstract class c implements Closeable {

    @Override
    public void close() {
    }
}
