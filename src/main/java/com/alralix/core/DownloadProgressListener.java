/*
 * Forwards byte progress from a load to a download listener and drops the view; with a null
 * listener the updates are ignored.
 */
package com.alralix.core;

import android.view.View;

import com.alralix.export.NGImageDownloadListener;
import com.alralix.export.NGImageLoadingProgressListener;

/**
 * Passes download progress to a download listener.
 */
final class DownloadProgressListener implements NGImageLoadingProgressListener {

    private final NGImageDownloadListener listener;

    DownloadProgressListener(ImageLoader loader, NGImageDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        if (listener != null) {
            // When LoadAndDisplayImageTask's download drives this, total is -1 for a response
            // without a length.
            listener.onProgressUpdate(imageUri, current, total);
        }
    }
}
