/*
 * Wraps the shared image loader singleton behind one eagerly created instance. init must come
 * first: it builds the loader configuration with the app's default options and starts the loader,
 * and NGImageView checks isInitialized before each call. Each load method turns this library's
 * DisplayOptions into the loader's options with toLoaderOptions. It also wraps this library's
 * listeners in adapters for the loader's listener types, so callers only meet the loader's own
 * types through the size argument and getImageLoader.
 */
package cn.brivovia.library.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alralix.core.ImageLoader;
import com.alralix.export.AlraLixConfiguration;
import com.alralix.export.IImageLoader;
import com.alralix.export.NGDisplayImageOptions;
import com.alralix.export.NGImageLoadingListener;
import com.alralix.export.NGImageLoadingProgressListener;
import com.alralix.export.NGImageSize;

import java.io.File;

import cn.brivovia.library.imageloader.core.ImageLoadListener;
import cn.brivovia.library.imageloader.options.DisplayOptions;

/**
 * The app's image loading: sets the loader up at start and loads images into views, as bitmaps
 * or to the disk cache, with the app's display options and listeners.
 */
public final class ImageLoaderConfig {

    private static final ImageLoaderConfig INSTANCE = new ImageLoaderConfig();

    /**
     * Guarded by this object's monitor: it is written in init and read through isInitialized, and
     * both are synchronized.
     */
    private boolean initialized;

    private ImageLoaderConfig() {
    }

    public static ImageLoaderConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The loader itself, for example to pause it while a list scrolls.
     */
    public static IImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    /**
     * Sets the loader up with the application's context; a second call starts it again with the
     * new context.
     */
    public synchronized void init(Context context) {
        // A loader that is already running is shut down first, so a second init sets it up afresh
        // rather than initialising it twice.
        if (initialized) {
            ImageLoader.getInstance().uninit();
        }
        AlraLixConfiguration configuration = new AlraLixConfiguration(context);
        // Built fresh from defaultOptions, so later edits to option objects the factory hands out
        // never change the loader's default.
        configuration.defaultDisplayImageOptions = ImageOptionsFactory.defaultOptions().toLoaderOptions();
        ImageLoader.getInstance().init(context, configuration);
        initialized = true;
    }

    /**
     * Package-private. NGImageView calls it before each display, lock and unlock, so nothing
     * reaches the loader before init.
     */
    synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * Shows the image of url in view: from memory at once, else loaded in the background.
     */
    void display(ImageView view, String url, DisplayOptions options, ImageLoadListener listener,
                 ImageLoadCallbacks.ImageProgressListener progressListener) {
        // Null options become null loader options and null listeners become null adapters, so the
        // loader gets no listener at all rather than an empty one.
        ImageLoader.getInstance().displayImage(url, view, loaderOptions(options), adapt(listener), adapt(progressListener));
    }

    /**
     * Loads the image of url as a bitmap, for the listener.
     */
    public void loadImage(String url, DisplayOptions options, ImageLoadListener listener) {
        // Delegates with a null size and no progress listener.
        loadImage(url, null, options, listener, null);
    }

    /**
     * Loads the image of url as a bitmap of about size (null: the screen's), for the listener.
     */
    public void loadImage(String url, NGImageSize size, DisplayOptions options, ImageLoadListener listener,
                          ImageLoadCallbacks.ImageProgressListener progressListener) {
        ImageLoader.getInstance().loadBitmap(url, size, loaderOptions(options), adapt(listener), adapt(progressListener));
    }

    /**
     * Loads the image of url as a bitmap of about size on this thread; null on failure.
     */
    public Bitmap loadBitmapSync(String url, NGImageSize size, DisplayOptions options) {
        return ImageLoader.getInstance().loadBitmapSync(url, size, loaderOptions(options));
    }

    public boolean isValid(Bitmap bitmap) {
        // Treats a recycled bitmap like a missing one, because drawing a recycled bitmap fails on
        // Android.
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Holds the cached image of bitmap so it stays valid while in use; false if it is not cached.
     */
    public boolean acquireBitmap(Bitmap bitmap) {
        return ImageLoader.getInstance().lockBitmap(bitmap);
    }

    /**
     * Ends {@link #acquireBitmap}.
     */
    public void releaseBitmap(Bitmap bitmap) {
        ImageLoader.getInstance().unlockBitmap(bitmap);
    }

    /**
     * The disk cache file of url, or null if it is not cached.
     */
    public File getCacheFile(String url) {
        return ImageLoader.getInstance().getDiskCacheFile(url);
    }

    /**
     * Builds a new loader options object from the fields as they are at call time, so later edits
     * to the options do not affect a load already started.
     */
    private static NGDisplayImageOptions loaderOptions(DisplayOptions options) {
        return options == null ? null : options.toLoaderOptions();
    }

    /**
     * Adapts this library's listener to the loader's. The url is dropped for the start and failure
     * callbacks and the failure cause is discarded, so callers learn only that a load failed, not
     * why.
     */
    private static NGImageLoadingListener adapt(final ImageLoadListener listener) {
        if (listener == null) {
            return null;
        }
        return new NGImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.onLoadingStarted(view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, Throwable cause) {
                listener.onLoadingFailed(view);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.onLoadingCancelled(imageUri, view);
            }
        };
    }

    private static NGImageLoadingProgressListener adapt(final ImageLoadCallbacks.ImageProgressListener listener) {
        if (listener == null) {
            return null;
        }
        // The loader's url and view are dropped, and only the byte counts reach the caller.
        return (imageUri, view, current, total) -> listener.onProgress(current, total);
    }
}
