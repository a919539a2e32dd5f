/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.imagepipeline.d;

/**
 * Decode options.
 */
public final class a_2 {

    /**
     * Decode only the first frame of animated images.
     */
    public final boolean forceStaticImage;

    a_2(boolean forceStaticImage) {
        this.forceStaticImage = forceStaticImage;
    }

    public static b b() {
        return new b();
    }
}
