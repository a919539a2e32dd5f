/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.imagepipeline.k;

import android.net.Uri;

import com.facebook.imagepipeline.d.d;

/**
 * Builds image requests.
 */
public final class b {

    private final Uri uri;
    public a_2.b b_3 = a_2.b.FULL_FETCH;
    public d c_4;
    public com.facebook.imagepipeline.d.a_2 d = com.facebook.imagepipeline.d.a_2.b().a();

    private b(Uri uri) {
        this.uri = uri;
    }

    public static b a(Uri uri) {
        return new b(uri);
    }

    public a_2 a() {
        return new a_2(uri, c_4, d, b_3);
    }
}
