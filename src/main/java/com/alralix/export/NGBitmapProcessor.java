/*
 * A single bitmap transform, applied by the load tasks before display.
 */
package com.alralix.export;

import android.graphics.Bitmap;

/**
 * Changes a loaded bitmap before it is displayed, off the main thread.
 */
public interface NGBitmapProcessor {

    Bitmap process(Bitmap bitmap);
}
