/*
 * Callbacks over the life of one load, keyed by the image uri and the target view: started, then
 * failed with its cause, complete with the bitmap, or cancelled.
 */
package com.alralix.export;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Follows one load. The view is null for loads without a view.
 */
public interface NGImageLoadingListener {

    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, Throwable cause);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    /**
     * The view was given another image before this one arrived.
     */
    void onLoadingCancelled(String imageUri, View view);
}
