/*
 * Wraps each loaded bitmap in a drawable that checks before every draw whether its bitmap is
 * missing or recycled, and skips drawing if so. A view that still holds the drawable after the
 * bitmap is recycled therefore draws nothing instead of failing. The drawable also reports that
 * state to the loader through isRecycledBitmap.
 */
package cn.brivovia.library.imageloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.alralix.export.NGBitmapChecker;
import com.alralix.export.NGBitmapDisplayer;
import com.alralix.export.NGImageAware;
import com.alralix.export.NGLoadedFrom;

/**
 * Shows bitmaps in drawables that stop drawing once their holder recycles the bitmap.
 */
public final class RecyclableBitmapDisplayer implements NGBitmapDisplayer {

    @Override
    public void display(Bitmap bitmap, NGImageAware imageAware, NGLoadedFrom loadedFrom) {
        // Filtering is always on for drawables made here.
        imageAware.setImageDrawable(new RecyclableBitmapDrawable(bitmap, true));
    }

    /**
     * A bitmap drawable that draws nothing after its bitmap is recycled.
     */
    public static final class RecyclableBitmapDrawable extends BitmapDrawable implements NGBitmapChecker {

        /**
         * @param filter whether the bitmap is filtered when scaled, as a small blurred copy is
         */
        @SuppressWarnings("deprecation")
        public RecyclableBitmapDrawable(Bitmap bitmap, boolean filter) {
            super(bitmap);
            setFilterBitmap(filter);
        }

        @Override
        public void draw(Canvas canvas) {
            if (!isRecycledBitmap()) {
                super.draw(canvas);
            }
        }

        @Override
        public boolean isRecycledBitmap() {
            // A null bitmap counts as recycled, so a drawable built without a bitmap also draws
            // nothing.
            return getBitmap() == null || getBitmap().isRecycled();
        }
    }
}
