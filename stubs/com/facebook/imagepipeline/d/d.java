/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.imagepipeline.d;

/**
 * The size an image is decoded down to (at least this size, by powers of two).
 */
public final class d {

    public final int width;
    public final int height;

    public d(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
