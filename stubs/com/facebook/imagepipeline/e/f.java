/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.imagepipeline.e;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.cache.EntryPredicate;

/**
 * Selects the memory cache entry of a still image by its bitmap.
 */
public final class f implements EntryPredicate {

    private final Bitmap bitmap;

    public f(b pipeline, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public boolean apply(com.facebook.b.a.c key, Object value) {
        return value instanceof com.facebook.imagepipeline.h.d && ((com.facebook.imagepipeline.h.d) value).a_5 == bitmap;
    }
}
