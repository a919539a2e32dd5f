/*
 * Collects the loader's settings as public fields. ImageLoaderEngine reads the executor fields and
 * threadPoolSize when it is built and when it recreates its own pools.
 */
package com.alralix.export;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.alralix.core.UrlConnectionConfig;

import java.util.concurrent.Executor;

/**
 * Settings of the image loader, fixed at init.
 */
public final class AlraLixConfiguration {

    public final Resources resources;
    /**
     * Options of loads that give none.
     */
    public NGDisplayImageOptions defaultDisplayImageOptions = new NGDisplayImageOptions.Builder().build();
    /**
     * Opens the connections of downloads; null for the default.
     */
    public UrlConnectionConfig.UrlConnectionCreator urlConnectionCreator;
    /**
     * Executors of loads from the source and of processing cached images; null to let the loader
     * create (and shut down) its own.
     */
    public Executor taskExecutor;
    public Executor taskExecutorForCachedImages;
    /**
     * Only this flag decides whether taskExecutor is used. When true, the executor is used as set
     * and never replaced; when false, the engine builds and recreates its own fixed pool.
     */
    public boolean customExecutor;
    public boolean customExecutorForCachedImages;
    /**
     * The number of threads per pool the engine creates; Executors.newFixedThreadPool rejects
     * values below 1.
     */
    public int threadPoolSize = 3;

    private final NGImageSize maxImageSize;

    public AlraLixConfiguration(Context context) {
        resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Taken from the screen in pixels at construction. A 1080 by 1920 portrait screen gives a
        // maximum of 1080 by 1920, which does not follow a later rotation.
        maxImageSize = new NGImageSize(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The largest size an image is decoded at: the screen.
     */
    public NGImageSize getMaxImageSize() {
        return maxImageSize;
    }
}
