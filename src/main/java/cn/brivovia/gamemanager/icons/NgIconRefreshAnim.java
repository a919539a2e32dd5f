/*
 * Holds one stroked circle element, built on first use and then cached, and strokes it onto the
 * canvas in args[0] each time render runs. The looper argument is not read. The paint lives on the
 * element returned by getElements, so a change made there appears on the next render.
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
 * Placeholder art for ng_icon_refresh_anim: one stroked path, a circle of radius 14 around
 * (20,20). The path is the single element the animated drawable redraws piece by piece. Flag 8:
 * each user gets an instance of its own, as the animations change the element's paint.
 */
public final class NgIconRefreshAnim extends SvgLoader {

    private SvgElement[] elements;

    public NgIconRefreshAnim() {
        mode = 0;
        width = 40;
        height = 40;
        flags = 8;
        colors = new int[]{0xff999999};
    }

    @Override
    public final SvgElement[] getElements() {
        // The circle is built only while elements is null. Later calls return the same array and
        // element, so every caller shares one path, measure and paint.
        if (elements == null) {
            PathElement element = new PathElement();
            Path path = new Path();
            moveTo(path, 34.0F, 20.0F);
            // The control points are offset 7.7 from the end points, 7.7/14 = 0.55 of the radius,
            // keeping each cubic near a quarter circle.
            cubicTo(path, 34.0F, 27.7F, 27.7F, 34.0F, 20.0F, 34.0F);
            cubicTo(path, 12.3F, 34.0F, 6.0F, 27.7F, 6.0F, 20.0F);
            cubicTo(path, 6.0F, 12.3F, 12.3F, 6.0F, 20.0F, 6.0F);
            cubicTo(path, 27.7F, 6.0F, 34.0F, 12.3F, 34.0F, 20.0F);
            path.close();
            element.path = path;
            element.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            element.paint.setStyle(Paint.Style.STROKE);
            // The 3 wide stroke adds 1.5 on each side, so it spans 4.5 to 35.5 on both axes,
            // inside the 40 by 40 box.
            element.paint.setStrokeWidth(3.0F);
            element.paint.setStrokeCap(Paint.Cap.ROUND);
            element.paint.setColor(colors[0]);
            element.pathMeasure = new PathMeasure(path, false);
            // The measured length of the closed circle is close to 2π·14, about 88.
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
