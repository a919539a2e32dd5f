/*
 * Post-processes an image that is already in memory. It reads the bitmap from its own image
 * reference, runs the options' processor, and hands both to display, which closes the reference.
 */
package com.alralix.core;

import android.graphics.Bitmap;
import android.os.Handler;

import com.alralix.export.NGLoadedFrom;

/**
 * Processes an image found in memory with the options' processor, off the main thread, and shows
 * it.
 */
final class ProcessAndDisplayImageTask implements Runnable {

    private final ImageLoaderEngine engine;
    private final com.facebook.c.g.a_2 imageRef;
    private final ImageLoadingInfo info;
    private final Handler handler;

    /**
     * Takes a reference of its own on the image, as the caller closes its one.
     */
    ProcessAndDisplayImageTask(ImageLoaderEngine engine, com.facebook.c.g.a_2 imageRef,
                               ImageLoadingInfo info, Handler handler) {
        this.engine = engine;
        this.imageRef = imageRef.b();
        this.info = info;
        this.handler = handler;
    }

    @Override
    public void run() {
        // A null bitmap skips the processor, and display then reports the load as failed.
        Bitmap bitmap = LoadAndDisplayImageTask.bitmapOf(imageRef);
        if (bitmap != null) {
            bitmap = info.options.getPostProcessor().process(bitmap);
        }
        LoadAndDisplayImageTask.display(engine, info, handler, imageRef, bitmap, NGLoadedFrom.MEMORY_CACHE);
    }
}
