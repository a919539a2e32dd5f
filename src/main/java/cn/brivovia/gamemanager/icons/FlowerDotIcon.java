/*
 * Draws a 56 by 56 icon onto a Canvas supplied by the caller: a stroked circle outline in
 * colors[0], then a short rounded dash and two plus shapes tilted 45 degrees, all three filled
 * with colors[1]. The constructor sets the size and palette through the inherited SvgLoader
 * fields. render takes the Canvas and a Looper from its varargs and builds every Matrix, Paint and
 * Path through the inherited obtain and copy helpers with that Looper, ending with
 * recycle(looper). Nested save and concat calls layer the transforms, and each of the five saves
 * is matched by a restore, so the caller's canvas state comes back unchanged.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class FlowerDotIcon extends SvgLoader {

    /**
     * Two palette entries: index 0 colours the ring stroke, and index 1 fills the dash and both
     * plus shapes.
     */
    public FlowerDotIcon() {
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
        // objects must hold a Canvas at index 0 and a Looper at index 1. Fewer entries throw
        // ArrayIndexOutOfBoundsException, and other types fail the casts with ClassCastException.
        Canvas canvas = (Canvas) objects[0];
        Looper looper = (Looper) objects[1];
        // matrix and matrix_1 carry opposite offsets and are concatenated one inside the other, so
        // together they frame the whole drawing.
        Matrix matrix = obtainMatrix(looper);
        translate(matrix, -20, -10);
        Matrix matrix_1 = obtainMatrix(looper);
        translate(matrix_1, 20, 10);
        Matrix matrix_2 = obtainMatrix(looper);
        translate(matrix_2, 10, 16);
        // Offsetting by (9, 8), pre-rotating 45 degrees and offsetting back pivots the rotation
        // about (9, 8). That point is the middle of the plus in path_2, whose arms span x 3.4 to
        // 14.5 and y 2.5 to 13.6, so the plus turns in place into an X.
        Matrix matrix_3 = obtainMatrix(looper);
        translate(matrix_3, 9, 8);
        matrix_3.preRotate(45);
        translate(matrix_3, -9, -8);
        // The second plus uses the same pivot pattern, centred at (26.8, 8), where its arms span x
        // 21.3 to 32.4 and y 2.5 to 13.6.
        Matrix matrix_4 = obtainMatrix(looper);
        translate(matrix_4, 26.800000000000000f, 8);
        matrix_4.preRotate(45);
        translate(matrix_4, -26.800000000000000f, -8);
        // paint is the fill base and paint_1 the stroke base; every later paint is derived from
        // one of them through copyPaint and then given a colour or a width.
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
        Paint paint_3 = copyPaint(looper, paint_2);
        paint_3.setColor(colors[0]);
        setStrokeWidth(paint_3, 3);
        // Circle of radius 22.5 around (28, 28), built from four cubic arcs. The 12.4 control
        // offset is 22.5 times about 0.552, the usual Bezier quarter-circle factor. With the
        // 3-unit stroke, the ring spans 4 to 52 inside the 56-unit box.
        Path path = obtainPath(looper);
        moveTo(path, 28, 5.5f);
        cubicTo(path, 40.400000000000000f, 5.5f, 50.5f, 15.6f, 50.5f, 28);
        cubicTo(path, 50.5f, 40.400000000000000f, 40.400000000000000f, 50.5f, 28, 50.5f);
        cubicTo(path, 15.6f, 50.5f, 5.5f, 40.400000000000000f, 5.5f, 28);
        cubicTo(path, 5.5f, 15.6f, 15.6f, 5.5f, 28, 5.5f);
        path.close();
        canvas.drawPath(path, paint_3);
        canvas.save();
        Paint paint_4 = copyPaint(looper, paint);
        paint_4.setColor(colors[1]);
        // matrix_2 stays in effect for the dash and, through the nested saves below, for both plus
        // shapes.
        canvas.concat(matrix_2);
        Paint paint_5 = copyPaint(looper, paint_4);
        // Rounded bar from x 14 to 22 and y 15.8 to 18.2, with its ends curved at a radius of 1.2.
        Path path_1 = obtainPath(looper);
        moveTo(path_1, 14, 17);
        cubicTo(path_1, 14, 16.300000000000000f, 14.5f, 15.800000000000000f, 15.2f, 15.8f);
        lineTo(path_1, 20.8f, 15.8f);
        cubicTo(path_1, 21.500000000000000f, 15.8f, 22, 16.300000000000000f, 22, 17);
        lineTo(path_1, 22, 17);
        cubicTo(path_1, 22, 17.600000000000000f, 21.5f, 18.2f, 20.8f, 18.2f);
        lineTo(path_1, 15.2f, 18.2f);
        cubicTo(path_1, 14.5f, 18.2f, 14, 17.600000000000000f, 14, 17);
        lineTo(path_1, 14, 17);
        path_1.close();
        canvas.drawPath(path_1, paint_5);
        // This save lets the restore after path_2 drop matrix_3. matrix_4 is then applied to the
        // matrix_2 state alone rather than on top of the first rotation.
        canvas.save();
        canvas.concat(matrix_3);
        Path path_2 = obtainPath(looper);
        moveTo(path_2, 10.2f, 6.8f);
        lineTo(path_2, 13.3f, 6.8f);
        cubicTo(path_2, 14, 6.8f, 14.5f, 7.400000000000000f, 14.5f, 8);
        cubicTo(path_2, 14.5f, 8.700000000000000f, 14, 9.2f, 13.3f, 9.2f);
        lineTo(path_2, 10.2f, 9.2f);
        lineTo(path_2, 10.2f, 12.4f);
        cubicTo(path_2, 10.2f, 13, 9.600000000000000f, 13.600000000000000f, 9, 13.6f);
        cubicTo(path_2, 8.300000000000000f, 13.600000000000000f, 7.800000000000000f, 13, 7.8f, 12.4f);
        lineTo(path_2, 7.8f, 9.2f);
        lineTo(path_2, 4.6f, 9.2f);
        cubicTo(path_2, 3.900000000000000f, 9.2f, 3.400000000000000f, 8.700000000000000f, 3.4f, 8);
        cubicTo(path_2, 3.400000000000000f, 7.400000000000000f, 3.900000000000000f, 6.800000000000000f, 4.6f, 6.8f);
        lineTo(path_2, 7.8f, 6.8f);
        lineTo(path_2, 7.8f, 3.7f);
        cubicTo(path_2, 7.8f, 3, 8.300000000000000f, 2.500000000000000f, 9, 2.5f);
        cubicTo(path_2, 9.600000000000000f, 2.500000000000000f, 10.2f, 3, 10.2f, 3.7f);
        lineTo(path_2, 10.2f, 6.8f);
        path_2.close();
        path_2.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path_2, paint_5);
        canvas.restore();
        canvas.save();
        canvas.concat(matrix_4);
        Path path_3 = obtainPath(looper);
        moveTo(path_3, 28, 6.800000000000000f);
        lineTo(path_3, 31.2f, 6.800000000000000f);
        cubicTo(path_3, 31.8f, 6.800000000000000f, 32.400000000000000f, 7.400000000000000f, 32.4f, 8);
        cubicTo(path_3, 32.400000000000000f, 8.700000000000000f, 31.8f, 9.2f, 31.2f, 9.200000000000000f);
        lineTo(path_3, 28, 9.2f);
        lineTo(path_3, 28, 12.4f);
        cubicTo(path_3, 28, 13, 27.5f, 13.600000000000000f, 26.8f, 13.6f);
        cubicTo(path_3, 26.1f, 13.600000000000000f, 25.6f, 13, 25.6f, 12.4f);
        lineTo(path_3, 25.6f, 9.2f);
        lineTo(path_3, 22.5f, 9.2f);
        cubicTo(path_3, 21.800000000000000f, 9.2f, 21.3f, 8.700000000000000f, 21.3f, 8);
        cubicTo(path_3, 21.300000000000000f, 7.400000000000000f, 21.800000000000000f, 6.800000000000000f, 22.5f, 6.8f);
        lineTo(path_3, 25.6f, 6.800000000000000f);
        lineTo(path_3, 25.6f, 3.7f);
        cubicTo(path_3, 25.6f, 3, 26.1f, 2.5f, 26.8f, 2.5f);
        cubicTo(path_3, 27.5f, 2.5f, 28, 3, 28, 3.7f);
        lineTo(path_3, 28, 6.800000000000000f);
        path_3.close();
        path_3.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path_3, paint_5);
        canvas.restore();
        // These three restores unwind the saves around matrix_2, matrix_1 and matrix in reverse
        // order. An unmatched save would carry the transforms into the caller's later drawing.
        canvas.restore();
        canvas.restore();
        canvas.restore();
        // Comes after the final drawPath, since every Path, Paint and Matrix used above was
        // obtained with this looper.
        recycle(looper);
    }
}
