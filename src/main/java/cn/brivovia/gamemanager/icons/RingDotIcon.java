/*
 * Draws a 56 by 56 icon: a gradient-filled disc with a ring stroked over its edge, two small
 * filled dots side by side, and an open curve beneath them. initShaders supplies the single
 * unit-space gradient, which render stretches over the disc through setLocalMatrix. render unpacks
 * a Canvas and a Looper from its varargs and takes every Matrix, Paint and Path from the inherited
 * helpers with that Looper. It balances its three saves with three restores and calls
 * recycle(looper) last.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class RingDotIcon extends SvgLoader {

    /**
     * Four palette entries, used in order by the ring, the left dot, the right dot and the curve.
     */
    public RingDotIcon() {
        mode = 0;
        flags = 0;
        width = 56;
        height = 56;
        colors = new int[]{
                0xff222222, 0xff222222, 0xff222222, 0xff222222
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
        Matrix matrix_2 = obtainMatrix(looper);
        // matrix_2 moves the origin for the two dots and the curve, which are drawn in a local
        // frame that starts at (0, 0).
        translate(matrix_2, 17, 21);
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
        Paint paint_3 = copyPaint(looper, paint);
        // Disc of radius 24 around (28, 28), filling x and y from 4 to 52.
        Path path = obtainPath(looper);
        moveTo(path, 28, 4);
        cubicTo(path, 41.300000000000000f, 4, 52, 14.700000000000000f, 52, 28);
        cubicTo(path, 52, 41.300000000000000f, 41.300000000000000f, 52, 28, 52);
        cubicTo(path, 14.700000000000000f, 52, 4, 41.300000000000000f, 4, 28);
        cubicTo(path, 4, 14.700000000000000f, 14.700000000000000f, 4, 28, 4);
        path.close();
        // translate(4, 4) followed by preScale(48, 48) stretches the gradient's unit square to
        // exactly the disc's bounds of 4 to 52.
        Matrix matrix_3 = obtainMatrix(looper);
        translate(matrix_3, 4, 4);
        matrix_3.preScale(48, 48);
        shaders[0].setLocalMatrix(matrix_3);
        paint_3.setShader(shaders[0]);
        canvas.drawPath(path, paint_3);
        Paint paint_4 = copyPaint(looper, paint_2);
        paint_4.setColor(colors[0]);
        setStrokeWidth(paint_4, 3);
        // A radius of 22.5 with a 3-unit stroke covers radius 21 to 24, so the ring's outer edge
        // lands on the disc's edge.
        Path path_1 = obtainPath(looper);
        moveTo(path_1, 28, 5.5f);
        cubicTo(path_1, 40.400000000000000f, 5.5f, 50.5f, 15.6f, 50.5f, 28);
        cubicTo(path_1, 50.5f, 40.400000000000000f, 40.400000000000000f, 50.5f, 28, 50.5f);
        cubicTo(path_1, 15.6f, 50.5f, 5.5f, 40.400000000000000f, 5.5f, 28);
        cubicTo(path_1, 5.5f, 15.6f, 15.6f, 5.5f, 28, 5.5f);
        path_1.close();
        canvas.drawPath(path_1, paint_4);
        canvas.save();
        canvas.concat(matrix_2);
        // paint_5 is reused for both dots. drawPath uses the colour set at call time, so
        // recolouring it to colors[2] after the first draw affects only the second dot.
        Paint paint_5 = copyPaint(looper, paint);
        paint_5.setColor(colors[1]);
        Path path_2 = obtainPath(looper);
        // Circle of radius 3 centred at (3, 3); path_3 is the same circle shifted 16 units right,
        // to (19, 3).
        moveTo(path_2, 3, 0);
        cubicTo(path_2, 4.700000000000000f, 0, 6, 1.300000000000000f, 6, 3);
        cubicTo(path_2, 6, 4.700000000000000f, 4.700000000000000f, 6, 3, 6);
        cubicTo(path_2, 1.300000000000000f, 6, 0, 4.700000000000000f, 0, 3);
        cubicTo(path_2, 0, 1.300000000000000f, 1.300000000000000f, 0, 3, 0);
        path_2.close();
        canvas.drawPath(path_2, paint_5);
        paint_5.setColor(colors[2]);
        Path path_3 = obtainPath(looper);
        moveTo(path_3, 19, 0);
        cubicTo(path_3, 20.700000000000000f, 0, 22, 1.300000000000000f, 22, 3);
        cubicTo(path_3, 22, 4.700000000000000f, 20.700000000000000f, 6, 19, 6);
        cubicTo(path_3, 17.300000000000000f, 6, 16, 4.700000000000000f, 16, 3);
        cubicTo(path_3, 16, 1.300000000000000f, 17.300000000000000f, 0, 19, 0);
        path_3.close();
        canvas.drawPath(path_3, paint_5);
        Paint paint_6 = copyPaint(looper, paint_2);
        paint_6.setColor(colors[3]);
        setStrokeWidth(paint_6, 2);
        // Round caps and joins shape the ends of this open curve. It is never closed, so it keeps
        // visible end points at (7, 10) and (15, 10), with its middle dipping to y 12.
        paint_6.setStrokeCap(Paint.Cap.ROUND);
        paint_6.setStrokeJoin(Paint.Join.ROUND);
        Path path_4 = obtainPath(looper);
        moveTo(path_4, 7, 10);
        cubicTo(path_4, 8, 11.300000000000000f, 9.300000000000000f, 12, 11, 12);
        cubicTo(path_4, 12.700000000000000f, 12, 14, 11.300000000000000f, 15, 10);
        canvas.drawPath(path_4, paint_6);
        canvas.restore();
        canvas.restore();
        canvas.restore();
        recycle(looper);
    }

    @Override
    protected final void initShaders() {
        // The gradient spans unit space from (0, 0.5) to (1, 0.5). render reads shaders[0] and
        // sets its local matrix, so this array must be filled before render runs.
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
