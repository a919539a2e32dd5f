/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.imagepipeline.cache;

import com.facebook.b.a.c;

/**
 * Selects memory cache entries.
 */
public interface EntryPredicate {
    boolean apply(c key, Object value);
}
