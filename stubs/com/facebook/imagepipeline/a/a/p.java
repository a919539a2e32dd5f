/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.imagepipeline.a.a;

import android.graphics.Bitmap;

import com.facebook.c.g.a_2;

/**
 * The decoded frames of an animated image, of which this stand-in keeps the first (the preview).
 */
public final class p {

    private final a_2<Bitmap> preview;

    public p(a_2<Bitmap> preview) {
        this.preview = preview;
    }

    /**
     * A new reference on the preview bitmap, or null.
     */
    public a_2<Bitmap> a() {
        return preview == null ? null : preview.b();
    }

    public void close() {
        a_2.c(preview);
    }
}
