/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.imagepipeline.d;

/**
 * Builds decode options.
 */
public final class b {

    /**
     * Decode only the first frame of animated images.
     */
    public boolean d;

    public a_2 a() {
        return new a_2(d);
    }
}
