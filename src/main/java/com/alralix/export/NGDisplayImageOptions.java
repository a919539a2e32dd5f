/*
 * Holds the display settings of one image request in an immutable object that only the nested
 * Builder can make. The builder collects values through chained setters, or copies them from an
 * existing instance with cloneFrom, and build hands the builder to the private constructor, which
 * copies every field once. A resource id of 0 means "no placeholder" everywhere: the shouldShow
 * checks test for it, and the drawable and bitmap helpers return null for it or for null
 * Resources. The displayer starts at NGBitmapDisplayer.DEFAULT, and a null argument maps back to
 * it.
 */
package com.alralix.export;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;

/**
 * How an image is loaded and shown: placeholders for loading, an empty uri and a failure, caching,
 * the bitmap config, a processor and the displayer. Built by {@link Builder}; immutable.
 */
public final class NGDisplayImageOptions {

    /**
     * Android resource ids of the three placeholders. A value of 0 means none is set, which the
     * shouldShow methods and both helpers test for.
     */
    private final int imageResOnLoading;
    private final int imageResForEmptyUri;
    private final int imageResOnFail;
    private final boolean cacheInMemory;
    private final boolean cacheOnDisk;
    private final Bitmap.Config bitmapConfig;
    /**
     * Null when no post-processing is wanted; shouldPostProcess reports exactly that.
     */
    private final NGBitmapProcessor postProcessor;
    private final NGBitmapDisplayer displayer;
    private final boolean syncLoading;
    private final boolean downloadOnly;

    /**
     * Copies each builder field one at a time. Later setter calls on the builder only reassign the
     * builder's own fields, so they never reach an instance already built, and one builder can
     * build several option sets.
     */
    private NGDisplayImageOptions(Builder builder) {
        imageResOnLoading = builder.imageResOnLoading;
        imageResForEmptyUri = builder.imageResForEmptyUri;
        imageResOnFail = builder.imageResOnFail;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
        bitmapConfig = builder.bitmapConfig;
        postProcessor = builder.postProcessor;
        displayer = builder.displayer;
        syncLoading = builder.syncLoading;
        downloadOnly = builder.downloadOnly;
    }

    public boolean shouldShowImageOnLoading() {
        return imageResOnLoading != 0;
    }

    public boolean shouldShowImageForEmptyUri() {
        return imageResForEmptyUri != 0;
    }

    public boolean shouldShowImageOnFail() {
        return imageResOnFail != 0;
    }

    public boolean shouldPostProcess() {
        return postProcessor != null;
    }

    /**
     * Resolves the placeholder through res on every call. Returns null when no id is set or res is
     * null.
     */
    public Drawable getDrawableOnLoading(Resources res) {
        return drawable(res, imageResOnLoading);
    }

    public Drawable getDrawableOnEmptyUri(Resources res) {
        return drawable(res, imageResForEmptyUri);
    }

    public Drawable getDrawableOnFail(Resources res) {
        return drawable(res, imageResOnFail);
    }

    /**
     * The loading placeholder as a bitmap, or null if it is no bitmap resource.
     */
    public Bitmap getBitmapOnLoading(Resources res) {
        // Decodes the resource again on every call, so a caller that needs the same bitmap twice
        // should keep the result.
        return bitmap(res, imageResOnLoading);
    }

    public Bitmap getBitmapOnEmptyUri(Resources res) {
        return bitmap(res, imageResForEmptyUri);
    }

    public Bitmap getBitmapOnFail(Resources res) {
        return bitmap(res, imageResOnFail);
    }

    /**
     * The view keeps its image until the new one comes; callers clear it themselves.
     */
    public boolean isResetViewBeforeLoading() {
        return false;
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public boolean isCacheOnDisk() {
        return cacheOnDisk;
    }

    /**
     * The bitmap config the request asks the decoder for, or null for its default.
     */
    public Bitmap.Config getImageRequestOpt() {
        return bitmapConfig;
    }

    public NGBitmapProcessor getPostProcessor() {
        return postProcessor;
    }

    public NGBitmapDisplayer getDisplayer() {
        return displayer;
    }

    /**
     * Compares by identity, so only the shared DEFAULT instance counts; another displayer that
     * behaves the same does not.
     */
    public boolean isDefaultDisplayer() {
        return displayer == NGBitmapDisplayer.DEFAULT;
    }

    /**
     * No handler of its own: results go to the main thread.
     */
    public Handler getHandler() {
        return null;
    }

    public boolean isSyncLoading() {
        return syncLoading;
    }

    public boolean isDownloadOnly() {
        return downloadOnly;
    }

    /**
     * Checks the id and res before any lookup. Unlike bitmap, it lets any exception from
     * getDrawable reach the caller.
     */
    private static Drawable drawable(Resources res, int resId) {
        return resId == 0 || res == null ? null : res.getDrawable(resId);
    }

    /**
     * Returns null both when no placeholder is set and when decoding throws a RuntimeException, so
     * callers cannot tell these cases apart.
     */
    private static Bitmap bitmap(Resources res, int resId) {
        if (resId == 0 || res == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeResource(res, resId);
        } catch (RuntimeException e) {
            // A colour or XML drawable is no bitmap.
            return null;
        }
    }

    /**
     * Every setter returns this so calls can be chained. All settings start off (ids 0, caching
     * off, no config or processor) except the displayer, which starts at DEFAULT.
     */
    public static final class Builder {
        private int imageResOnLoading;
        private int imageResForEmptyUri;
        private int imageResOnFail;
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private Bitmap.Config bitmapConfig;
        private NGBitmapProcessor postProcessor;
        private NGBitmapDisplayer displayer = NGBitmapDisplayer.DEFAULT;
        private boolean syncLoading;
        private boolean downloadOnly;

        public Builder showImageOnLoading(int resId) {
            imageResOnLoading = resId;
            return this;
        }

        public Builder showImageForEmptyUri(int resId) {
            imageResForEmptyUri = resId;
            return this;
        }

        public Builder showImageOnFail(int resId) {
            imageResOnFail = resId;
            return this;
        }

        public Builder cacheInMemory(boolean cache) {
            cacheInMemory = cache;
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            cacheOnDisk = cache;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            bitmapConfig = config;
            return this;
        }

        public Builder postProcessor(NGBitmapProcessor processor) {
            postProcessor = processor;
            return this;
        }

        /**
         * A null displayer keeps the default one.
         */
        public Builder displayer(NGBitmapDisplayer bitmapDisplayer) {
            displayer = bitmapDisplayer == null ? NGBitmapDisplayer.DEFAULT : bitmapDisplayer;
            return this;
        }

        public Builder syncLoading(boolean sync) {
            syncLoading = sync;
            return this;
        }

        public Builder downloadOnly(boolean download) {
            downloadOnly = download;
            return this;
        }

        /**
         * Overwrites every field with the values of options, including any already set on this
         * builder. Setters called afterwards change only the copy. A null options throws
         * NullPointerException on the first field read.
         */
        public Builder cloneFrom(NGDisplayImageOptions options) {
            imageResOnLoading = options.imageResOnLoading;
            imageResForEmptyUri = options.imageResForEmptyUri;
            imageResOnFail = options.imageResOnFail;
            cacheInMemory = options.cacheInMemory;
            cacheOnDisk = options.cacheOnDisk;
            bitmapConfig = options.bitmapConfig;
            postProcessor = options.postProcessor;
            displayer = options.displayer;
            syncLoading = options.syncLoading;
            downloadOnly = options.downloadOnly;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values.
         */
        public NGDisplayImageOptions build() {
            return new NGDisplayImageOptions(this);
        }
    }
}
