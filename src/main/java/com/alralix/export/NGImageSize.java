/*
 * An immutable pixel width and height. toString prints it as "WxH", for example 100x80.
 */
package com.alralix.export;

/**
 * A width and height in pixels.
 */
public final class NGImageSize {

    /**
     * Neither side is checked, so zero or negative values are kept as given.
     */
    private final int width;
    private final int height;

    public NGImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
