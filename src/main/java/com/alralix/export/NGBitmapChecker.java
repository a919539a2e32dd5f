/*
 * Exposes a drawable's bitmap, so callers can see whether it was recycled.
 */
package com.alralix.export;

import android.graphics.Bitmap;

/**
 * A drawable that shows one bitmap.
 */
public interface NGBitmapChecker {

    Bitmap getBitmap();

    boolean isRecycledBitmap();
}
