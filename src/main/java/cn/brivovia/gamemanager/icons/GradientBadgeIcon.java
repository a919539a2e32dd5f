/*
 * Draws a 56 by 56 badge: a pointed shape with a straight cut on its left side and a small wedge
 * beside that cut. Each is filled with a two-stop horizontal gradient and then outlined with a
 * 3-unit stroke, in colors[0] and colors[1] respectively. initShaders builds the single gradient
 * in unit coordinates, and render stretches it over each shape's bounds by setting a local matrix
 * on the shared shaders[0] just before the matching draw. render takes the Canvas and Looper from
 * its varargs, obtains all Matrix, Paint and Path objects with that Looper, and calls
 * recycle(looper) after the final draw.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class GradientBadgeIcon extends SvgLoader {

    /**
     * colors[0] strokes the main outline and colors[1] the wedge outline; the fills take their
     * colour from the shader instead.
     */
    public GradientBadgeIcon() {
        mode = 0;
        flags = 0;
        width = 56;
        height = 56;
        colors = new int[]{
                0xff222222, 0xff222222
        };
    }

    @Override
    public final void render(Object... objects) {
        // Needs a Canvas at index 0 and a Looper at index 1; otherwise the index or the cast
        // throws.
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];
        Matrix matrix = obtainMatrix(looper);
        translate(matrix, -20, -10);
        Matrix matrix_1 = obtainMatrix(looper);
        translate(matrix_1, 20, 10);
        Matrix matrix_2 = obtainMatrix(looper);
        // matrix_2 shifts the whole badge by (1, 3) inside the frame set up by matrix and
        // matrix_1.
        translate(matrix_2, 1, 3);
        Paint paint = obtainPaint(looper);
        paint.setFlags(0x185);
        paint.setStyle(Paint.Style.FILL);
        Paint paint_1 = obtainPaint(looper);
        paint_1.setFlags(0x185);
        paint_1.setStyle(Paint.Style.STROKE);
        Paint paint_2 = copyPaint(looper, paint_1);
        setStrokeWidth(paint_2, 1);
        canvas.save();
        canvas.concat(matrix);
        canvas.save();
        canvas.concat(matrix_1);
        canvas.save();
        canvas.concat(matrix_2);
        Paint paint_3 = copyPaint(looper, paint);
        // Outer boundary of the main shape. The wedge in path_2 sits along its straight left edge,
        // which runs from (10.7, 40) up to (21.6, 6.2).
        Path path = obtainPath(looper);
        moveTo(path, 10.7f, 40);
        lineTo(path, 21.6f, 6.2f);
        lineTo(path, 22.7f, 3);
        cubicTo(path, 23.5f, 0.700000000000000f, 26.1f, -0.6f, 28.5f, 0.300000000000000f);
        cubicTo(path, 29.8f, 0.700000000000000f, 30.8f, 1.7f, 31.3f, 3);
        lineTo(path, 34, 10.8f);
        cubicTo(path, 34.9f, 13.5f, 37.5f, 15.400000000000000f, 40.4f, 15.5f);
        lineTo(path, 48.6f, 15.6f);
        cubicTo(path, 51.1f, 15.700000000000000f, 53.1f, 17.8f, 53, 20.3f);
        cubicTo(path, 53, 21.6f, 52.3f, 22.9f, 51.2f, 23.8f);
        lineTo(path, 44.7f, 28.7f);
        cubicTo(path, 42.4f, 30.5f, 41.4f, 33.5f, 42.2f, 36.3f);
        lineTo(path, 44.6f, 44.2f);
        cubicTo(path, 45.300000000000000f, 46.600000000000000f, 44, 49.1f, 41.6f, 49.8f);
        cubicTo(path, 40.3f, 50.2f, 38.8f, 50, 37.7f, 49.2f);
        lineTo(path, 31, 44.5f);
        cubicTo(path, 28.600000000000000f, 42.8f, 25.4f, 42.800000000000000f, 23, 44.5f);
        lineTo(path, 16.3f, 49.2f);
        cubicTo(path, 14.3f, 50.6f, 11.4f, 50.1f, 10, 48.1f);
        cubicTo(path, 9.2f, 46.900000000000000f, 9, 45.5f, 9.4f, 44.2f);
        lineTo(path, 10.7f, 40);
        path.close();
        // Maps the gradient's unit square onto x 8 to 54 and y -1 to 51. That box covers this
        // path's extent of roughly x 9 to 53 and y -0.6 to 50.2, so the colour runs from the first
        // stop at the left edge to the second at the right.
        Matrix matrix_3 = obtainMatrix(looper);
        translate(matrix_3, 8, -1);
        matrix_3.preScale(46, 52);
        // shaders[0] is shared by both fills, so this local matrix must be set before this draw.
        // It is overwritten later for the wedge, and drawing the main shape after that change
        // would stretch the gradient over the wrong box.
        shaders[0].setLocalMatrix(matrix_3);
        paint_3.setShader(shaders[0]);
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, paint_3);
        Paint paint_4 = copyPaint(looper, paint_2);
        paint_4.setColor(colors[0]);
        setStrokeWidth(paint_4, 3);
        // The outline is traced inside the filled shape. At the right tip the fill reaches x 53
        // and this path x 51.5, a gap of 1.5 that equals half the 3-unit stroke, so the stroke's
        // outer edge meets the fill's edge.
        Path path_1 = obtainPath(looper);
        moveTo(path_1, 12.1f, 40.4f);
        lineTo(path_1, 10.8f, 44.6f);
        cubicTo(path_1, 10.600000000000000f, 45.5f, 10.7f, 46.4f, 11.2f, 47.2f);
        cubicTo(path_1, 12.2f, 48.6f, 14.1f, 48.9f, 15.5f, 48);
        lineTo(path_1, 22.2f, 43.3f);
        cubicTo(path_1, 25.1f, 41.3f, 28.9f, 41.300000000000000f, 31.8f, 43.3f);
        lineTo(path_1, 38.5f, 48);
        cubicTo(path_1, 39.3f, 48.500000000000000f, 40.3f, 48.6f, 41.2f, 48.4f);
        cubicTo(path_1, 42.7f, 47.9f, 43.7f, 46.2f, 43.2f, 44.6f);
        lineTo(path_1, 40.8f, 36.7f);
        cubicTo(path_1, 39.8f, 33.3f, 41, 29.700000000000000f, 43.8f, 27.6f);
        lineTo(path_1, 50.3f, 22.6f);
        cubicTo(path_1, 51, 22, 51.5f, 21.2f, 51.5f, 20.2f);
        cubicTo(path_1, 51.5f, 18.6f, 50.2f, 17.2f, 48.5f, 17.1f);
        lineTo(path_1, 40.4f, 17);
        cubicTo(path_1, 36.8f, 16.900000000000000f, 33.7f, 14.6f, 32.5f, 11.3f);
        lineTo(path_1, 29.9f, 3.5f);
        cubicTo(path_1, 29.600000000000000f, 2.7f, 28.9f, 2, 28, 1.7f);
        cubicTo(path_1, 26.4f, 1.1f, 24.7f, 2, 24.1f, 3.5f);
        lineTo(path_1, 23.1f, 6.7f);
        lineTo(path_1, 12.1f, 40.4f);
        path_1.close();
        canvas.drawPath(path_1, paint_4);
        Paint paint_5 = copyPaint(looper, paint);
        Path path_2 = obtainPath(looper);
        moveTo(path_2, 10.2f, 29.1f);
        cubicTo(path_2, 10, 28.800000000000000f, 9.7f, 28.5f, 9.4f, 28.3f);
        lineTo(path_2, 2.7f, 23.2f);
        cubicTo(path_2, 0.7f, 21.7f, 0.3f, 18.8f, 1.8f, 16.8f);
        cubicTo(path_2, 2.7f, 15.600000000000000f, 4, 15, 5.4f, 14.9f);
        lineTo(path_2, 13.7f, 14.8f);
        cubicTo(path_2, 14.100000000000000f, 14.8f, 14.5f, 14.7f, 14.9f, 14.6f);
        lineTo(path_2, 10.2f, 29.1f);
        path_2.close();
        // Unit square mapped to x 0 to 15 and y 14 to 30, matching the wedge's span of about x 0.3
        // to 14.9 and y 14.6 to 29.1.
        Matrix matrix_4 = obtainMatrix(looper);
        translate(matrix_4, 0, 14);
        matrix_4.preScale(15, 16);
        shaders[0].setLocalMatrix(matrix_4);
        paint_5.setShader(shaders[0]);
        path_2.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path_2, paint_5);
        Paint paint_6 = copyPaint(looper, paint_2);
        paint_6.setColor(colors[1]);
        setStrokeWidth(paint_6, 3);
        // Wedge outline, inset from path_2 in the same way the main outline is inset from path.
        Path path_3 = obtainPath(looper);
        moveTo(path_3, 9.5f, 26.5f);
        lineTo(path_3, 12.8f, 16.3f);
        lineTo(path_3, 5.5f, 16.4f);
        cubicTo(path_3, 4.5f, 16.5f, 3.6f, 16.900000000000000f, 3, 17.7f);
        cubicTo(path_3, 2, 19, 2.3f, 21, 3.6f, 22);
        lineTo(path_3, 9.5f, 26.5f);
        path_3.close();
        canvas.drawPath(path_3, paint_6);
        // These restores pop matrix_2, matrix_1 and matrix in that order, leaving the canvas as
        // the caller passed it.
        canvas.restore();
        canvas.restore();
        canvas.restore();
        recycle(looper);
    }

    @Override
    protected final void initShaders() {
        // Single gradient from (0, 0.5) to (1, 0.5) in unit space, with stops at 0 and 1. CLAMP
        // holds the end colours outside that range, and render positions the gradient per shape
        // with setLocalMatrix. render reads shaders[0], so this array must exist before render
        // runs.
        shaders = new Shader[]{
                createLinearGradient(0, 0.500000000000000f, 1, 0.500000000000000f, new int[]{
                        0xffffd940,
                        0xffffcc26
                }, new float[]{
                        0, 1
                }, Shader.TileMode.CLAMP)
        };
    }
}
