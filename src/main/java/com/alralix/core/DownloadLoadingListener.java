/*
 * Turns image-loading callbacks into download callbacks. A completed load is reported as the path
 * of its disk cache file, while failure and cancellation both become a failed download.
 */
package com.alralix.core;

import android.graphics.Bitmap;
import android.view.View;

import com.alralix.export.NGImageDownloadListener;
import com.alralix.export.NGSimpleImageLoadingListener;

import java.io.File;

/**
 * Tells a download listener where the downloaded image is, or that it failed.
 */
final class DownloadLoadingListener extends NGSimpleImageLoadingListener {

    private final ImageLoader loader;
    private final NGImageDownloadListener listener;

    DownloadLoadingListener(ImageLoader loader, NGImageDownloadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // With no listener there is nothing to report, so the disk cache lookup is skipped as
        // well.
        if (listener == null) {
            return;
        }
        File file = loader.getDiskCacheFile(imageUri);
        if (file != null && file.exists()) {
            listener.onDownloadComplete("file://" + file.getAbsolutePath());
        } else {
            listener.onDownloadFailed(imageUri);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Throwable cause) {
        if (listener != null) {
            listener.onDownloadFailed(imageUri);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (listener != null) {
            listener.onDownloadFailed(imageUri);
        }
    }
}
