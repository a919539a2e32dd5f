/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.imagepipeline.e;

import android.graphics.Bitmap;

import com.facebook.c.g.a_2;
import com.facebook.imagepipeline.cache.EntryPredicate;

/**
 * Selects the memory cache entry of an animated image by the bitmap of its first frame.
 */
public final class g implements EntryPredicate {

    private final Bitmap bitmap;

    public g(b pipeline, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public boolean apply(com.facebook.b.a.c key, Object value) {
        if (!(value instanceof com.facebook.imagepipeline.h.a_2)) {
            return false;
        }
        a_2<Bitmap> frame = ((com.facebook.imagepipeline.h.a_2) value).c().a();
        try {
            return frame != null && frame.a() == bitmap;
        } finally {
            a_2.c(frame);
        }
    }
}
