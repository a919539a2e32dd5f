/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.imagepipeline.k;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.imagepipeline.d.d;

/**
 * An image request: the source uri, the size to decode for and how far down the cache chain the
 * request may go.
 */
public final class a_2 {

    private final Uri sourceUri;
    final d resizeOptions;
    final com.facebook.imagepipeline.d.a_2 decodeOptions;
    final b lowestPermittedLevel;

    /**
     * The bitmap config the caller wants, or null for the default.
     */
    public Bitmap.Config l;
    /**
     * The context of the caller, for resources.
     */
    public Context m;

    a_2(Uri sourceUri, d resizeOptions, com.facebook.imagepipeline.d.a_2 decodeOptions, b level) {
        this.sourceUri = sourceUri;
        this.resizeOptions = resizeOptions;
        this.decodeOptions = decodeOptions;
        this.lowestPermittedLevel = level;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public d getResizeOptions() {
        return resizeOptions;
    }

    /**
     * Whether the request may fetch from the source (network, file or resource), not only from
     * caches.
     */
    public boolean mayFetch() {
        return lowestPermittedLevel == b.FULL_FETCH;
    }

    /**
     * The deepest level a request may reach.
     */
    public enum b {
        FULL_FETCH, DISK_CACHE, ENCODED_MEMORY_CACHE, BITMAP_MEMORY_CACHE
    }
}
