/*
 * Works out the size an image should be decoded to.
 */
package com.alralix.util;

import com.alralix.export.NGImageAware;
import com.alralix.export.NGImageSize;

/**
 * Sizes of loads.
 */
public final class ImageSizeUtils {

    private ImageSizeUtils() {
    }

    /**
     * The size to decode for: the target's size, each side it does not know taken from maxSize.
     */
    public static NGImageSize defineTargetSize(NGImageAware imageAware, NGImageSize maxSize) {
        // Each side is replaced on its own when it is 0 or less. A target 120 wide with unknown
        // height and a maxSize of 480x800 gives 120x800.
        int width = imageAware.getWidth();
        if (width <= 0) {
            width = maxSize.getWidth();
        }
        int height = imageAware.getHeight();
        if (height <= 0) {
            height = maxSize.getHeight();
        }
        return new NGImageSize(width, height);
    }
}
