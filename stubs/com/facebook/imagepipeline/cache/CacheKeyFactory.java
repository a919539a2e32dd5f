/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.imagepipeline.cache;

import com.facebook.b.a.c;
import com.facebook.imagepipeline.d.d;
import com.facebook.imagepipeline.k.a_2;

/**
 * Makes the cache keys of requests.
 */
public final class CacheKeyFactory {

    /**
     * The key of the encoded image (memory and disk): the uri alone.
     */
    public c c(a_2 request) {
        return new c(request.getSourceUri().toString(), 0, 0);
    }

    /**
     * The key of the decoded image: the uri and the size it is decoded for.
     */
    public c bitmapKey(a_2 request) {
        d resize = request.getResizeOptions();
        return new c(request.getSourceUri().toString(), resize == null ? 0 : resize.width,
                resize == null ? 0 : resize.height);
    }
}
