/*
 * Callbacks for one image load, driven through ImageLoaderConfig's adapter, which passes no url to
 * the start and failure callbacks and no failure cause.
 */
package cn.brivovia.library.imageloader.core;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Follows one image load. The view is null for loads without a view.
 */
public interface ImageLoadListener {

    void onLoadingStarted(View view);

    void onLoadingFailed(View view);

    void onLoadingComplete(String imageUri, View view, Bitmap bitmap);

    /**
     * The view was given another image before this one arrived.
     */
    void onLoadingCancelled(String imageUri, View view);
}
