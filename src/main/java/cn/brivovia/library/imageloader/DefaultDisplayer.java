/*
 * Shows a loaded bitmap by setting it directly on the image target, with no reshaping and no
 * wrapping drawable.
 */
package cn.brivovia.library.imageloader;

import android.graphics.Bitmap;

import com.alralix.export.NGBitmapDisplayer;
import com.alralix.export.NGImageAware;
import com.alralix.export.NGLoadedFrom;

/**
 * Sets bitmaps as they are.
 */
public final class DefaultDisplayer implements NGBitmapDisplayer {

    @Override
    public void display(Bitmap bitmap, NGImageAware imageAware, NGLoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);
    }
}
