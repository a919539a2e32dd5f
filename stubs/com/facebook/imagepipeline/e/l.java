/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.imagepipeline.e;

import android.content.Context;

import com.facebook.imagepipeline.a.a.AnimatedDrawableFactory;

/**
 * Holds the one pipeline of the process between initialize and shut down.
 */
public final class l {

    private static l instance;

    private final b pipeline;
    private final AnimatedDrawableFactory animatedDrawableFactory = new AnimatedDrawableFactory();

    private l(Context context) {
        pipeline = new b(context);
    }

    /**
     * Initializes the pipeline once; later calls keep the first one.
     */
    public static synchronized void a(Context context) {
        if (instance == null) {
            instance = new l(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static synchronized l a() {
        if (instance == null) {
            throw new IllegalStateException("The image pipeline is not initialized");
        }
        return instance;
    }

    /**
     * Shuts the pipeline down; the caches on disk stay.
     */
    public static synchronized void b() {
        instance = null;
    }

    public AnimatedDrawableFactory c() {
        return animatedDrawableFactory;
    }

    public b d() {
        return pipeline;
    }
}
