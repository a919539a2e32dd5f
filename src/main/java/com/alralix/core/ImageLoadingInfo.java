/*
 * An immutable record of one load request, shared by the tasks from scheduling through display.
 */
package com.alralix.core;

import com.alralix.export.NGDisplayImageOptions;
import com.alralix.export.NGImageAware;
import com.alralix.export.NGImageLoadingListener;
import com.alralix.export.NGImageLoadingProgressListener;
import com.alralix.export.NGImageSize;

/**
 * What one load is about: the uri, its target and how to show it.
 */
final class ImageLoadingInfo {

    final String uri;
    final NGImageAware imageAware;
    final NGImageSize targetSize;
    /**
     * Compared with the engine's entry for imageAware, to tell whether this load is still the one
     * the target waits for.
     */
    final String memoryCacheKey;
    final NGDisplayImageOptions options;
    /**
     * The tasks call this without a null check, so it must be set; progressListener may be null.
     */
    final NGImageLoadingListener listener;
    final NGImageLoadingProgressListener progressListener;

    ImageLoadingInfo(String uri, NGImageAware imageAware, NGImageSize targetSize, String memoryCacheKey,
                     NGDisplayImageOptions options, NGImageLoadingListener listener,
                     NGImageLoadingProgressListener progressListener) {
        this.uri = uri;
        this.imageAware = imageAware;
        this.targetSize = targetSize;
        this.memoryCacheKey = memoryCacheKey;
        this.options = options;
        this.listener = listener;
        this.progressListener = progressListener;
    }
}
