/*
 * Runs one load on an engine thread. After the pause and staleness checks, it downloads http or
 * https images that are missing from the pipeline's disk cache, decodes them through the pipeline,
 * and applies the options' cache and post-processing rules. It then hands the bitmap to display.
 * Listener calls and view updates go through post, which uses the handler unless loading is
 * synchronous or there is no handler. run owns the decoded image reference until display takes it
 * over; display and bitmapOf are shared with ProcessAndDisplayImageTask.
 */
package com.alralix.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.alralix.export.NGDisplayImageOptions;
import com.alralix.export.NGImageAware;
import com.alralix.export.NGLoadedFrom;
import com.alralix.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Loads an image that is not in memory: downloads it to the disk cache if it comes from the
 * network, has the pipeline decode it, processes it if the options say so, and shows it on the
 * handler's thread (failure placeholder and listener on error).
 */
final class LoadAndDisplayImageTask implements Runnable {

    private final ImageLoaderEngine engine;
    private final ImageLoadingInfo info;
    private final Handler handler;
    /**
     * The request is used both to look up the encoded image on disk and to decode it.
     */
    private final com.facebook.imagepipeline.k.a_2 imageRequest;

    LoadAndDisplayImageTask(ImageLoaderEngine engine, ImageLoadingInfo info, Handler handler,
                            com.facebook.imagepipeline.k.a_2 imageRequest) {
        this.engine = engine;
        this.info = info;
        this.handler = handler;
        this.imageRequest = imageRequest;
    }

    /**
     * Whether the encoded image is in the disk cache.
     */
    boolean isOnDisk() {
        return com.facebook.imagepipeline.e.l.a().d().b(imageRequest) != null;
    }

    @Override
    public void run() {
        // The pause is waited out first, so that a target rebound during the pause is caught by
        // isNotActual. An interrupt while paused also ends as a cancel.
        if (engine.waitIfPaused() || isNotActual()) {
            post(this::fireCancel);
            return;
        }
        com.facebook.imagepipeline.e.b pipeline = com.facebook.imagepipeline.e.l.a().d();
        NGDisplayImageOptions options = info.options;
        com.facebook.c.g.a_2 imageRef = null;
        try {
            // Any uri not fetched here, local files included, is reported as coming from the disk
            // cache.
            NGLoadedFrom loadedFrom = NGLoadedFrom.DISC_CACHE;
            if (isNetwork() && pipeline.b(imageRequest) == null) {
                download(pipeline);
                loadedFrom = NGLoadedFrom.NETWORK;
            }
            // A download-only load stops once the file is cached. The target's key is released,
            // and the listener gets null for both view and bitmap.
            if (options.isDownloadOnly()) {
                post(() -> {
                    engine.cancelDisplayTaskFor(info.imageAware);
                    info.listener.onLoadingComplete(info.uri, null, null);
                });
                return;
            }
            imageRef = pipeline.fetchDecodedImage(imageRequest);
            // Decoding still goes through the memory cache, and the entry for this uri is evicted
            // afterwards.
            if (!options.isCacheInMemory()) {
                pipeline.a(Uri.parse(info.uri));
            }
            // Likewise, the request's cache key is removed from both pipeline.c and pipeline.d
            // once the image is decoded.
            if (!options.isCacheOnDisk()) {
                com.facebook.b.a.c cacheKey = pipeline.e_3.c(imageRequest);
                pipeline.c.c(cacheKey);
                pipeline.d.c(cacheKey);
            }
            Bitmap bitmap = bitmapOf(imageRef);
            if (bitmap != null && options.shouldPostProcess()) {
                bitmap = options.getPostProcessor().process(bitmap);
            }
            // display now owns imageRef and closes it. Clearing the local variable keeps finally
            // from closing it a second time.
            display(engine, info, handler, imageRef, bitmap, loadedFrom);
            imageRef = null;
        } catch (IOException | RuntimeException e) {
            Logger.error("Cannot load " + info.uri + ": " + e);
            post(() -> fireFail(e));
        } finally {
            com.facebook.c.g.a_2.c(imageRef);
        }
    }

    /**
     * Shows bitmap on the handler's thread, unless the target waits for another image by then;
     * the image reference is kept for the view and then closed.
     */
    static void display(ImageLoaderEngine engine, ImageLoadingInfo info, Handler handler,
                        com.facebook.c.g.a_2 imageRef, Bitmap bitmap, NGLoadedFrom loadedFrom) {
        // This runs on the handler thread, so the target is checked again: it may have been
        // collected or given another uri while this was queued.
        Runnable show = () -> {
            try {
                View view = info.imageAware.getWrappedView();
                if (info.imageAware.isCollected() || !info.memoryCacheKey.equals(engine.getLoadingUriForView(info.imageAware))) {
                    info.listener.onLoadingCancelled(info.uri, view);
                    return;
                }
                // The key is released before showing, so a later staleness check for this target
                // sees no pending load.
                engine.cancelDisplayTaskFor(info.imageAware);
                if (bitmap == null) {
                    info.listener.onLoadingFailed(info.uri, view, new IOException("No bitmap"));
                    return;
                }
                info.options.getDisplayer().display(bitmap, info.imageAware, loadedFrom);
                ImageLoader.getInstance().attachCachedImage(view, imageRef);
                info.listener.onLoadingComplete(info.uri, view, bitmap);
            } finally {
                // Every branch, cancel and failure included, closes the reference this call was
                // given.
                com.facebook.c.g.a_2.c(imageRef);
            }
        };
        if (info.options.isSyncLoading() || handler == null) {
            show.run();
        } else {
            handler.post(show);
        }
    }

    /**
     * Two image types are handled. A null reference or any other type gives null, which display
     * reports as a failure.
     */
    static Bitmap bitmapOf(com.facebook.c.g.a_2 imageRef) {
        Object image = imageRef == null ? null : imageRef.a();
        if (image instanceof com.facebook.imagepipeline.h.d) {
            return ((com.facebook.imagepipeline.h.d) image).a_5;
        }
        if (image instanceof com.facebook.imagepipeline.h.a_2) {
            // The frame reference is closed before returning, and only its bitmap is handed back.
            com.facebook.c.g.a_2 frame = ((com.facebook.imagepipeline.h.a_2) image).c().a();
            try {
                return frame == null ? null : (Bitmap) frame.a();
            } finally {
                com.facebook.c.g.a_2.c(frame);
            }
        }
        return null;
    }

    /**
     * Downloads to a temporary file, reporting progress, and moves it into the disk cache.
     */
    private void download(com.facebook.imagepipeline.e.b pipeline) throws IOException {
        HttpURLConnection connection = UrlConnectionConfig.open(info.uri);
        File tmp = null;
        try {
            int code = connection.getResponseCode();
            // Integer division keeps the hundreds digit: 200 and 206 pass, while 304 gives 3 and
            // 404 gives 4, so both throw.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + info.uri);
            }
            // This is -1 when the response gives no length, and progress then reports that total
            // unchanged.
            int total = connection.getContentLength();
            tmp = File.createTempFile("download", ".img");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int current = 0;
                int n;
                // Progress is sent after every read. A 20000-byte body read in full 8192-byte
                // chunks gives three calls, at 8192, 16384 and 20000.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    fireProgress(current, total);
                }
            }
            // The temporary file is copied into the disk cache under the request's cache key. A
            // false result is a failure, because the file is deleted below.
            if (!pipeline.c.a(pipeline.e_3.c(imageRequest), tmp.getPath())) {
                throw new IOException("Cannot cache " + info.uri);
            }
        } finally {
            // Runs on success and failure alike, so no temporary file outlives the download.
            connection.disconnect();
            if (tmp != null) {
                tmp.delete();
            }
        }
    }

    private boolean isNetwork() {
        // Only http and https are downloaded here; other schemes are left for the pipeline to read
        // directly.
        String scheme = Uri.parse(info.uri).getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    private boolean isNotActual() {
        NGImageAware aware = info.imageAware;
        // A target whose key was removed also counts as stale, since equals(null) is false.
        return aware.isCollected() || !info.memoryCacheKey.equals(engine.getLoadingUriForView(aware));
    }

    private void fireProgress(int current, int total) {
        if (info.progressListener != null) {
            post(() -> info.progressListener.onProgressUpdate(info.uri, info.imageAware.getWrappedView(), current, total));
        }
    }

    private void fireCancel() {
        info.listener.onLoadingCancelled(info.uri, info.imageAware.getWrappedView());
    }

    private void fireFail(Throwable cause) {
        View view = info.imageAware.getWrappedView();
        // This is checked before the key is removed below. After that, every target would look
        // stale and no failure image would show.
        if (info.options.shouldShowImageOnFail() && !isNotActual()) {
            // A target with no view, such as NonViewAware, falls back to the configuration's
            // resources.
            android.content.res.Resources res = view != null ? view.getResources() : engine.configuration.resources;
            // As ImageLoader does with the loading and empty placeholders: a displayer of its own
            // shows the placeholder too (a rounded icon's placeholder is a rounded drawable).
            Bitmap bitmap = info.options.isDefaultDisplayer() ? null : info.options.getBitmapOnFail(res);
            if (bitmap != null) {
                info.options.getDisplayer().display(bitmap, info.imageAware, NGLoadedFrom.DISC_CACHE);
            } else {
                info.imageAware.setImageDrawable(info.options.getDrawableOnFail(res));
            }
        }
        engine.cancelDisplayTaskFor(info.imageAware);
        info.listener.onLoadingFailed(info.uri, view, cause);
    }

    private void post(Runnable runnable) {
        // Synchronous loads run their callbacks on the loading thread itself.
        if (info.options.isSyncLoading() || handler == null) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
