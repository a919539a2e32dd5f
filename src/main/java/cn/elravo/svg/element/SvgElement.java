/*
 * Common contract for SVG parts: measure against a target rectangle, then draw.
 */
package cn.elravo.svg.element;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface SvgElement {
    void draw(Canvas canvas);

    void measure(Rect bounds, float density, float scale);
}
