/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.imagepipeline.h;

import android.graphics.Bitmap;

/**
 * A decoded still image.
 */
public final class d extends c {

    public final Bitmap a_5;

    public d(Bitmap bitmap) {
        this.a_5 = bitmap;
    }
}
