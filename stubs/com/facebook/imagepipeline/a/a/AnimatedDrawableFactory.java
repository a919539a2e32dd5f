/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.imagepipeline.a.a;

/**
 * Makes drawables of animated images.
 */
public final class AnimatedDrawableFactory {

    public g a(p result) {
        return new g(result.a());
    }
}
