/*
 * Base for icons that react to their drawing bounds. computeBounds converts the pixel rect into
 * SVG units with the scales SvgDrawable sets, and getPadding answers SvgDrawable's padding
 * request, which it scales to pixels.
 */
package cn.elravo.svg;

import android.graphics.Rect;

/**
 * An icon that can read the bounds it is drawn into and report padding, for example a button
 * background whose length follows its view.
 */
public abstract class SvgIcon extends SvgLoader {

    /**
     * Sets out to the rect in SVG units: the rect's size divided by the scale it is drawn at. For
     * example a rect 300 x 88 drawn at scale 1.5 gives 200 x 59.
     */
    protected final void computeBounds(Rect rect, Rect out, float scaleX, float scaleY) {
        if (rect == null || out == null) {
            return;
        }
        out.set(0, 0, Math.round(rect.width() / scaleX), Math.round(rect.height() / scaleY));
    }

    /**
     * Padding in SVG units; true if any side is non-zero. None by default.
     */
    public boolean getPadding(Rect padding) {
        // Clears the caller's rect so it holds zeros whenever false is returned.
        padding.setEmpty();
        return false;
    }
}
