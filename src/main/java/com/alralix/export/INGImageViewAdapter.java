package com.alralix.export;

/**
 * An image view that tells the loader how it holds its image.
 */
public interface INGImageViewAdapter {

    /**
     * Whether the view wants animated images decoded with all their frames.
     */
    boolean isAnimatedImage();

    /**
     * Whether the view is attached to a window.
     */
    boolean isAttach();

    /**
     * Whether the view holds a lock on its bitmap already.
     */
    boolean isLockBitmap();
}
