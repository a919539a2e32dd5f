/*
 * Specialises the corner displayer to a single radius. The constructor passes the radius to the
 * parent four times. display wraps each bitmap in a RoundedDrawable built with the same radius and
 * margin, then hands it to the target.
 */
package com.alralix.export;

import android.graphics.Bitmap;

/**
 * Shows bitmaps with all four corners rounded by one radius, inside a margin, in pixels.
 */
public final class NGRoundedBitmapDisplayer extends NGCornerBitmapDisplayer {

    private final int radius;
    private final int margin;

    public NGRoundedBitmapDisplayer(int radius, int margin) {
        super(radius, radius, radius, radius);
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public void display(Bitmap bitmap, NGImageAware imageAware, NGLoadedFrom loadedFrom) {
        // The boolean returned by setImageDrawable is ignored, and loadedFrom plays no part in how
        // the image is shown.
        imageAware.setImageDrawable(new RoundedDrawable(bitmap, radius, margin));
    }

    /**
     * A bitmap with all four corners rounded alike.
     */
    public static final class RoundedDrawable extends CornerDrawable {

        /**
         * Passes radius as all four corner radii to CornerDrawable, followed by margin.
         */
        public RoundedDrawable(Bitmap bitmap, int radius, int margin) {
            super(bitmap, radius, radius, radius, radius, margin);
        }
    }
}
