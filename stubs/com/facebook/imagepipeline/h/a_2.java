/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.imagepipeline.h;

import com.facebook.imagepipeline.a.a.p;

/**
 * A decoded animated image.
 */
public final class a_2 extends c {

    private final p result;

    public a_2(p result) {
        this.result = result;
    }

    public p c() {
        return result;
    }

    @Override
    public void close() {
        result.close();
    }
}
