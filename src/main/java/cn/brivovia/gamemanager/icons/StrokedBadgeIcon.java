/*
 * Draws an outline-only badge: a pointed shape with a straight left cut and a small wedge beside
 * it. Both are traced as two closed contours of one Path and stroked together in colors[0] at a
 * width of 2.7. render takes a Canvas and a Looper from its varargs, gets its Matrix, Paint and
 * Path objects through the inherited helpers with that Looper, and calls recycle(looper) after the
 * single draw.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class StrokedBadgeIcon extends SvgLoader {

    public StrokedBadgeIcon() {
        mode = 0;
        flags = 0;
        width = 56;
        height = 56;
        // A single palette entry, used for the only stroke.
        colors = new int[]{
                0xff222222
        };
    }

    @Override
    public final void render(Object... objects) {
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];
        Matrix matrix = obtainMatrix(looper);
        translate(matrix, -20, -10);
        Matrix matrix_1 = obtainMatrix(looper);
        translate(matrix_1, 20, 10);
        Paint paint = obtainPaint(looper);
        paint.setFlags(0x185);
        paint.setStyle(Paint.Style.STROKE);
        Paint paint_1 = copyPaint(looper, paint);
        setStrokeWidth(paint_1, 1);
        canvas.save();
        Paint paint_2 = copyPaint(looper, paint_1);
        paint_2.setColor(colors[0]);
        // The width is set before the canvas transforms are applied. Paint settings do not depend
        // on when concat is called, so this order does not change the result.
        setStrokeWidth(paint_2, 2.7f);
        canvas.concat(matrix);
        canvas.save();
        canvas.concat(matrix_1);
        Paint paint_3 = copyPaint(looper, paint_2);
        Path path = obtainPath(looper);
        moveTo(path, 13, 43.2f);
        lineTo(path, 11.7f, 47.6f);
        cubicTo(path, 11.400000000000000f, 48.5f, 11.6f, 49.5f, 12.1f, 50.3f);
        cubicTo(path, 13.1f, 51.7f, 15.1f, 52.1f, 16.5f, 51.1f);
        lineTo(path, 23.2f, 46.4f);
        cubicTo(path, 26.1f, 44.4f, 29.9f, 44.400000000000000f, 32.8f, 46.4f);
        lineTo(path, 39.5f, 51.1f);
        cubicTo(path, 40.3f, 51.600000000000000f, 41.3f, 51.8f, 42.2f, 51.5f);
        cubicTo(path, 43.8f, 51, 44.8f, 49.2f, 44.3f, 47.6f);
        lineTo(path, 41.9f, 39.7f);
        cubicTo(path, 40.9f, 36.3f, 42.1f, 32.800000000000000f, 44.8f, 30.7f);
        lineTo(path, 51.4f, 25.7f);
        cubicTo(path, 52.1f, 25.1f, 52.6f, 24.2f, 52.6f, 23.2f);
        cubicTo(path, 52.7f, 21.5f, 51.3f, 20, 49.5f, 20);
        lineTo(path, 41.4f, 19.8f);
        cubicTo(path, 37.9f, 19.8f, 34.8f, 17.5f, 33.7f, 14.2f);
        lineTo(path, 31, 6.5f);
        cubicTo(path, 30.7f, 5.6f, 29.9f, 4.9f, 29, 4.5f);
        cubicTo(path, 27.4f, 4, 25.6f, 4.8f, 25, 6.5f);
        lineTo(path, 24, 9.4f);
        lineTo(path, 13, 43.2f);
        path.close();
        // Starting a second contour with moveTo after close keeps the wedge in the same Path, so
        // one drawPath strokes both shapes with the same paint.
        moveTo(path, 10.5f, 30.1f);
        lineTo(path, 13.8f, 19.8f);
        lineTo(path, 6.5f, 20);
        cubicTo(path, 5.5f, 20, 4.6f, 20.500000000000000f, 4, 21.2f);
        cubicTo(path, 3, 22.6f, 3.2f, 24.6f, 4.6f, 25.7f);
        lineTo(path, 10.5f, 30.1f);
        path.close();
        canvas.drawPath(path, paint_3);
        // Two restores match the two saves, returning the canvas to its state on entry.
        canvas.restore();
        canvas.restore();
        recycle(looper);
    }
}
