/*
 * Describes where a loaded image goes: a size to decode for, an optional wrapped view, an id that
 * tells running loads apart, and setters for a drawable or a bitmap that each return a boolean.
 */
package com.alralix.export;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The target of a load: a view, or just a size.
 */
public interface NGImageAware {

    /**
     * Width wanted, or 0 if unknown.
     */
    int getWidth();

    /**
     * Height wanted, or 0 if unknown.
     */
    int getHeight();

    /**
     * May be null when the target is only a size.
     */
    View getWrappedView();

    /**
     * Whether the target view is gone.
     */
    boolean isCollected();

    /**
     * Identifies the target among running loads.
     */
    int getId();

    boolean setImageDrawable(Drawable drawable);

    boolean setImageBitmap(Bitmap bitmap);
}
