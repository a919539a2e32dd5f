/*
 * A strategy for putting a loaded bitmap on a target, called from the load tasks' display step.
 */
package com.alralix.export;

import android.graphics.Bitmap;

/**
 * Puts a loaded bitmap on its target.
 */
public interface NGBitmapDisplayer {

    /**
     * Sets the bitmap as it is.
     */
    NGBitmapDisplayer DEFAULT = (bitmap, imageAware, loadedFrom) -> imageAware.setImageBitmap(bitmap);

    void display(Bitmap bitmap, NGImageAware imageAware, NGLoadedFrom loadedFrom);
}
