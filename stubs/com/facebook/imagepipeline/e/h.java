/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.imagepipeline.e;

import com.facebook.imagepipeline.cache.EntryPredicate;

/**
 * Selects the memory cache entries of one uri, whatever size they were decoded for.
 */
public final class h implements EntryPredicate {

    private final String uri;

    public h(b pipeline, String uri) {
        this.uri = uri;
    }

    @Override
    public boolean apply(com.facebook.b.a.c key, Object value) {
        return key.uri.equals(uri);
    }
}
