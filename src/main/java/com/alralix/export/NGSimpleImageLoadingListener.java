/*
 * Gives every loading callback an empty body, so a subclass overrides only the events it cares
 * about. The class is not abstract, so it can also be used directly as a listener that does
 * nothing.
 */
package com.alralix.export;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A listener that ignores every event; extend it to handle some.
 */
public class NGSimpleImageLoadingListener implements NGImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, Throwable cause) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
