/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.imagepipeline.e;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.b.a.c;
import com.facebook.c.g.a_2;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.cache.DiskCache;
import com.facebook.imagepipeline.cache.MemoryCache;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The image pipeline: decoded images in memory, encoded images in memory and on disk, and the
 * fetch from the source when no cache has the image.
 */
public final class b {

    private static final int TIMEOUT_MS = 15000;

    /**
     * Decoded images by uri and size.
     */
    public final MemoryCache<com.facebook.imagepipeline.h.c> a_5 = new MemoryCache<>(64);
    /**
     * Encoded images by uri.
     */
    public final MemoryCache<byte[]> b_3 = new MemoryCache<>(16);
    /**
     * The main disk cache.
     */
    public final DiskCache c;
    /**
     * The disk cache of small images.
     */
    public final DiskCache d;
    public final CacheKeyFactory e_3 = new CacheKeyFactory();

    private final Context context;

    b(Context context) {
        this.context = context;
        File root = new File(context.getCacheDir(), "image_pipeline");
        c = new DiskCache(new File(root, "main"));
        d = new DiskCache(new File(root, "small"));
    }

    /**
     * Removes the images of uri from the memory caches.
     */
    public void a(Uri uri) {
        h predicate = new h(this, uri.toString());
        a_5.a(predicate);
        b_3.a(predicate);
    }

    /**
     * Empties the memory caches; images in use stay valid for their holders.
     */
    public void a() {
        d all = new d(this);
        a_5.a(all);
        b_3.a(all);
    }

    /**
     * Whether the decoded image of the request is in memory.
     */
    public boolean a(com.facebook.imagepipeline.k.a_2 request) {
        return a_5.contains(e_3.bitmapKey(request));
    }

    /**
     * The disk cache file of the request's image, or null.
     */
    public File b(com.facebook.imagepipeline.k.a_2 request) {
        c key = e_3.c(request);
        File file = c.file(key);
        return file != null ? file : d.file(key);
    }

    /**
     * A reference on the decoded image of the request from memory, or null.
     */
    public a_2<com.facebook.imagepipeline.h.c> c(com.facebook.imagepipeline.k.a_2 request) {
        return a_5.get(e_3.bitmapKey(request));
    }

    /**
     * The decoded image of the request, from the caches or else fetched, decoded and cached.
     * Blocks; call it off the main thread.
     *
     * @throws IOException if the image cannot be had or decoded
     */
    public a_2<com.facebook.imagepipeline.h.c> fetchDecodedImage(com.facebook.imagepipeline.k.a_2 request)
            throws IOException {
        a_2<com.facebook.imagepipeline.h.c> cached = c(request);
        if (cached != null) {
            return cached;
        }
        Uri uri = request.getSourceUri();
        Bitmap bitmap;
        if (com.facebook.c.l.e.g(uri)) {
            bitmap = decodeResource(request, Integer.parseInt(uri.getPath().replace("/", "")));
        } else {
            bitmap = decode(request, fetchEncoded(request));
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        a_2<com.facebook.imagepipeline.h.c> ref = a_2.of((com.facebook.imagepipeline.h.c) new com.facebook.imagepipeline.h.d(bitmap), null);
        a_5.put(e_3.bitmapKey(request), ref);
        return ref;
    }

    private byte[] fetchEncoded(com.facebook.imagepipeline.k.a_2 request) throws IOException {
        c key = e_3.c(request);
        a_2<byte[]> cached = b_3.get(key);
        if (cached != null) {
            try {
                return cached.a();
            } finally {
                cached.close();
            }
        }
        byte[] bytes = c.read(key);
        if (bytes == null) {
            bytes = d.read(key);
        }
        if (bytes == null) {
            if (!request.mayFetch()) {
                throw new IOException("Not cached: " + request.getSourceUri());
            }
            bytes = fetchFromSource(request.getSourceUri());
            if (isNetwork(request.getSourceUri())) {
                c.write(key, new ByteArrayInputStream(bytes));
            }
        }
        a_2<byte[]> ref = a_2.of(bytes, null);
        b_3.put(key, ref);
        ref.close();
        return bytes;
    }

    private byte[] fetchFromSource(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (isNetwork(uri)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try {
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + " for " + uri);
                }
                try (InputStream in = connection.getInputStream()) {
                    return DiskCache.readAll(in);
                }
            } finally {
                connection.disconnect();
            }
        }
        InputStream in;
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            in = new FileInputStream(uri.getPath());
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("No content for " + uri);
            }
        } else {
            throw new IOException("Unsupported uri " + uri);
        }
        try {
            return DiskCache.readAll(in);
        } finally {
            in.close();
        }
    }

    private static boolean isNetwork(Uri uri) {
        return "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
    }

    private Bitmap decode(com.facebook.imagepipeline.k.a_2 request, byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        BitmapFactory.Options decodeOptions = decodeOptions(request, options.outWidth, options.outHeight);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions);
    }

    private Bitmap decodeResource(com.facebook.imagepipeline.k.a_2 request, int resId) {
        Context ctx = request.m != null ? request.m : context;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(ctx.getResources(), resId, options);
        return BitmapFactory.decodeResource(ctx.getResources(), resId,
                decodeOptions(request, options.outWidth, options.outHeight));
    }

    /**
     * Samples down by the largest power of two that keeps the image at least the requested size.
     * For example 1200 x 800 for 300 x 300 decodes at half size, 600 x 400: at a quarter the
     * height, 200, would fall short.
     */
    private static BitmapFactory.Options decodeOptions(com.facebook.imagepipeline.k.a_2 request, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        com.facebook.imagepipeline.d.d resize = request.getResizeOptions();
        int sample = 1;
        if (resize != null && width > 0 && height > 0) {
            while (width / (sample * 2) >= Math.max(1, resize.width)
                    && height / (sample * 2) >= Math.max(1, resize.height)) {
                sample *= 2;
            }
        }
        options.inSampleSize = sample;
        if (request.l != null) {
            options.inPreferredConfig = request.l;
        }
        return options;
    }
}
