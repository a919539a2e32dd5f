/*
 * Turns an element's offset, given in SVG units, into a pixel anchor inside a target rect.
 */
package cn.elravo.svg;

import android.graphics.Rect;

/**
 * Places an SVG element inside the target rect: at an offset from the rect's top-left, in SVG
 * units, and across a ratio of the rect's size.
 */
public final class AnchorLayout {

    public float offsetX;
    public float offsetY;
    public float ratioX = 1f;
    public float ratioY = 1f;

    /**
     * The x of the element's anchor in pixels: the rect's left plus the offset.
     */
    public final float anchorX(Rect rect, float density) {
        // Example: rect.left 10, offsetX 4 and density 2 give 18; a null rect counts as a left
        // edge of 0.
        return (rect == null ? 0 : rect.left) + offsetX * density;
    }

    /**
     * The y of the element's anchor in pixels: the rect's top plus the offset.
     */
    public final float anchorY(Rect rect, float density) {
        return (rect == null ? 0 : rect.top) + offsetY * density;
    }
}
