/*
 * Keeps a single stroked circle element, built lazily and cached, and strokes it onto the canvas
 * in args[0] on every render. The looper argument is not read. The paint belongs to the element
 * returned by getElements, so any change made to it there shows on the next render.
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
 * Placeholder art for ng_icon_loading_anim: one stroked path, a circle of radius 46 around
 * (90,90), the centre the loading animation turns about. The path is the single element the
 * animated drawable redraws piece by piece. Flag 8: each user gets an instance of its own, as the
 * animations change the element's paint.
 */
public final class NgIconLoadingAnim extends SvgLoader {

    private SvgElement[] elements;

    public NgIconLoadingAnim() {
        mode = 0;
        width = 180;
        height = 180;
        flags = 8;
        colors = new int[]{0xfff67b29};
    }

    @Override
    public final SvgElement[] getElements() {
        // The circle is built only when elements is still null. Afterwards the same array and
        // element are returned, so the path, measure and paint are shared by every caller of this
        // instance.
        if (elements == null) {
            PathElement element = new PathElement();
            Path path = new Path();
            moveTo(path, 136.0F, 90.0F);
            // The control points are offset 25.4 from the end points: 25.4/46 ≈ 0.552 of the
            // radius, keeping each cubic close to a quarter circle.
            cubicTo(path, 136.0F, 115.4F, 115.4F, 136.0F, 90.0F, 136.0F);
            cubicTo(path, 64.6F, 136.0F, 44.0F, 115.4F, 44.0F, 90.0F);
            cubicTo(path, 44.0F, 64.6F, 64.6F, 44.0F, 90.0F, 44.0F);
            cubicTo(path, 115.4F, 44.0F, 136.0F, 64.6F, 136.0F, 90.0F);
            path.close();
            element.path = path;
            element.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            element.paint.setStyle(Paint.Style.STROKE);
            // The 8 wide stroke reaches 4 past the radius, so it spans 40 to 140 on both axes,
            // inside the 180 by 180 box.
            element.paint.setStrokeWidth(8.0F);
            element.paint.setStrokeCap(Paint.Cap.ROUND);
            element.paint.setColor(colors[0]);
            element.pathMeasure = new PathMeasure(path, false);
            // The measured length of the closed circle is close to 2π·46, about 289.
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
