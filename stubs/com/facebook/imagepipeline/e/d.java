/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.imagepipeline.e;

import com.facebook.imagepipeline.cache.EntryPredicate;

/**
 * Selects every entry of the pipeline's memory caches.
 */
public final class d implements EntryPredicate {

    public d(b pipeline) {
    }

    @Override
    public boolean apply(com.facebook.b.a.c key, Object value) {
        return true;
    }
}
