/*
 * Builds a single stroked rectangle element once, then strokes it onto the canvas in args[0] on
 * each render; the looper argument is never read. Because the paint lives on the element, changes
 * made to it through getElements show on the next render.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

import cn.elravo.svg.SvgLoader;
import cn.elravo.svg.element.PathElement;
import cn.elravo.svg.element.SvgElement;

/**
 * Placeholder art for ng_guide_anim: one stroked path, a rectangle from (80,120) to (320,280),
 * whose corners the guide animation's dots leave from. The path is the single element the animated
 * drawable redraws piece by piece. Flag 8: each user gets an instance of its own, as the
 * animations change the element's paint.
 */
public final class NgGuideAnim extends SvgLoader {

    private SvgElement[] elements;

    public NgGuideAnim() {
        mode = 0;
        width = 400;
        height = 400;
        flags = 8;
        colors = new int[]{0xfff67b29};
    }

    @Override
    public final SvgElement[] getElements() {
        // The element is built on the first call only. Later calls hand back the same array, so
        // every caller shares this path, measure and paint.
        if (elements == null) {
            PathElement element = new PathElement();
            Path path = new Path();
            moveTo(path, 80.0F, 120.0F);
            lineTo(path, 320.0F, 120.0F);
            lineTo(path, 320.0F, 280.0F);
            lineTo(path, 80.0F, 280.0F);
            path.close();
            element.path = path;
            element.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            element.paint.setStyle(Paint.Style.STROKE);
            // Half of the 12 wide stroke, 6, falls outside the outline, so the drawn frame reaches
            // from (74,114) to (326,286), still inside the 400 by 400 box.
            element.paint.setStrokeWidth(12.0F);
            element.paint.setStrokeCap(Paint.Cap.ROUND);
            element.paint.setColor(colors[0]);
            element.pathMeasure = new PathMeasure(path, false);
            // The path is already closed, so the measured length covers all four sides: 240 + 160
            // + 240 + 160 = 800.
            element.length = element.pathMeasure.getLength();
            elements = new SvgElement[]{element};
        }
        return elements;
    }

    @Override
    public final void render(Object... args) {
        Canvas canvas = (Canvas) args[0];
        PathElement element = (PathElement) getElements()[0];
        canvas.drawPath(element.path, element.paint);
    }
}
