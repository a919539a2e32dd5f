/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.c.l;

import android.net.Uri;

/**
 * Uri helpers.
 */
public final class e {

    private e() {
    }

    /**
     * Whether the uri names a drawable resource of the app ("drawable://<id>").
     */
    public static boolean g(Uri uri) {
        return uri != null && "drawable".equals(uri.getScheme());
    }
}
