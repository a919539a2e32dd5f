/*
 * Loads images through ImageLoaderConfig and keeps the loader's lock on the shown bitmap in step
 * with the view's window attachment. Every load first releases the previous lock.
 * onAttachedToWindow locks again for the remembered url and onDetachedFromWindow releases it. The
 * loader reads the attached and locked state back through the adapter methods, and nothing reaches
 * the loader before ImageLoaderConfig.init has run.
 */
package cn.brivovia.library.imageloader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alralix.core.ImageLoader;
import com.alralix.export.INGImageViewAdapter;

import cn.brivovia.library.imageloader.core.ImageLoadListener;
import cn.brivovia.library.imageloader.options.DisplayOptions;

/**
 * An ImageView that shows the image of a url (http, file or "drawable://<id>"). While attached it
 * holds the cached image it shows, so the cache keeps it.
 */
public class NGImageView extends ImageView implements INGImageViewAdapter {

    /**
     * The url of the last load request, kept so that a reattached view can lock the image for it.
     * It is set even when the loader is not yet initialised.
     */
    private String imageUrl;
    private boolean attached;
    /**
     * True only while the loader granted the lock at attach time; cleared on every new load and on
     * detach.
     */
    private boolean bitmapLocked;

    public NGImageView(Context context) {
        super(context);
    }

    public NGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows url with the default options; null or empty clears the view.
     */
    public void setImageURL(String url) {
        loadImage(url, ImageOptionsFactory.defaultOptions(), null, null);
    }

    /**
     * Shows url with one placeholder while loading, for an empty url and on failure.
     */
    public void loadImage(String url, int placeholderResId) {
        loadImage(url, ImageOptionsFactory.createOptions(placeholderResId, placeholderResId, placeholderResId));
    }

    public void loadImage(String url, DisplayOptions options) {
        loadImage(url, options, null, null);
    }

    public void loadImage(String url, DisplayOptions options, ImageLoadListener listener) {
        loadImage(url, options, listener, null);
    }

    /**
     * Shows url with options (null: the default ones), telling listener and progressListener (both
     * may be null).
     */
    public void loadImage(String url, DisplayOptions options, ImageLoadListener listener,
                          ImageLoadCallbacks.ImageProgressListener progressListener) {
        imageUrl = url;
        // Applied before the initialisation check, so the background colour shows even when no
        // load follows.
        if (options != null && options.backgroundColorRes != 0) {
            setBackgroundColor(getResources().getColor(options.backgroundColorRes));
        }
        // Before init the url is only remembered: no load starts and the view keeps whatever it
        // shows.
        if (!ImageLoaderConfig.getInstance().isInitialized()) {
            return;
        }
        // The image shown so far is no longer held.
        ImageLoader.getInstance().unlockBitmap(this);
        bitmapLocked = false;
        ImageLoaderConfig.getInstance().display(this, url, options, listener, progressListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (imageUrl != null && ImageLoaderConfig.getInstance().isInitialized()) {
            // Stores whether the loader granted the lock, which isLockBitmap then reports.
            bitmapLocked = ImageLoader.getInstance().lockBitmap(this, imageUrl);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (ImageLoaderConfig.getInstance().isInitialized()) {
            ImageLoader.getInstance().unlockBitmap(this);
        }
        // Cleared even when the loader is not initialised, so the flag never claims a lock after
        // detach.
        bitmapLocked = false;
    }

    @Override
    public boolean isAnimatedImage() {
        // Always false: this view never reports an animated image to the loader.
        return false;
    }

    @Override
    public boolean isAttach() {
        return attached;
    }

    @Override
    public boolean isLockBitmap() {
        return bitmapLocked;
    }
}
