/*
 * Draws a 102 by 102 icon: a circle filled and then outlined, with a rounded triangle on top
 * turned 90 degrees. render stacks five translation matrices on the canvas with nested save/concat
 * calls, draws the circle, then adds a sixth save for the rotated triangle. It unwinds all six
 * saves before recycle.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class RefreshIcon extends SvgLoader {
    public RefreshIcon() {
        this.mode = 0;
        this.width = 102;
        this.height = 102;
        this.flags = 0;
        this.colors = new int[]{Integer.MIN_VALUE, -1, -1};
    }

    @Override // cn.elravo.svg.SvgLoader
    public final void render(Object... args) {
        // args[0] is the target canvas, args[1] the looper
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Matrix matrix = obtainMatrix(looper);
        // Taken as translations, the five offsets sum to x = -309 + 0 + 40 + 269 + 1 = 1 and y =
        // -2779 + 2619 + 31 + 129 + 1 = 1. The circle's width-2 outline spans -1 to 101, and the
        // net shift of (1, 1) lands it exactly on 0 to 102.
        translate(matrix, -309.0f, -2779.0f);
        Matrix matrix2 = obtainMatrix(looper);
        translate(matrix2, 0.0f, 2619.0f);
        Matrix matrix3 = obtainMatrix(looper);
        translate(matrix3, 40.0f, 31.0f);
        Matrix matrix4 = obtainMatrix(looper);
        translate(matrix4, 269.0f, 129.0f);
        Matrix matrix5 = obtainMatrix(looper);
        translate(matrix5, 1.0f, 1.0f);
        // rotates the inner glyph by 90 degrees around (55, 50)
        Matrix matrix6 = obtainMatrix(looper);
        translate(matrix6, 55.0f, 50.0f);
        // The triangle's top near (55, 36) sits 14 units above the pivot. A 90 degree turn in
        // Android's y-down space moves it to about (69, 50), so the tip points along +x.
        matrix6.preRotate(90.0f);
        translate(matrix6, -55.0f, -50.0f);
        Paint fillPaint = obtainPaint(looper);
        fillPaint.setFlags(389);
        fillPaint.setStyle(Paint.Style.FILL);
        Paint strokePaint = obtainPaint(looper);
        strokePaint.setFlags(389);
        strokePaint.setStyle(Paint.Style.STROKE);
        Paint paint4 = copyPaint(looper, strokePaint);
        setStrokeWidth(paint4, 1.0f);
        canvas.save();
        canvas.concat(matrix);
        canvas.save();
        canvas.concat(matrix2);
        canvas.save();
        canvas.concat(matrix3);
        canvas.save();
        canvas.concat(matrix4);
        canvas.save();
        canvas.concat(matrix5);
        Paint paint5 = copyPaint(looper, fillPaint);
        Paint paint6 = copyPaint(looper, paint4);
        paint5.setColor(this.colors[0]);
        paint6.setColor(this.colors[1]);
        setStrokeWidth(paint6, 2.0f);
        Path path = obtainPath(looper);
        moveTo(path, 50.0f, 0.0f);
        cubicTo(path, 77.6f, 0.0f, 100.0f, 22.4f, 100.0f, 50.0f);
        cubicTo(path, 100.0f, 77.6f, 77.6f, 100.0f, 50.0f, 100.0f);
        cubicTo(path, 22.4f, 100.0f, 0.0f, 77.6f, 0.0f, 50.0f);
        cubicTo(path, 0.0f, 22.4f, 22.4f, 0.0f, 50.0f, 0.0f);
        path.close();
        // The fill in colors[0] goes down first and the width-2 stroke in colors[1] after it, so
        // the outline sits on top of the fill.
        canvas.drawPath(path, paint5);
        canvas.drawPath(path, paint6);
        canvas.save();
        Paint paint7 = copyPaint(looper, fillPaint);
        paint7.setColor(this.colors[2]);
        canvas.concat(matrix6);
        Path path2 = obtainPath(looper);
        moveTo(path2, 58.4f, 37.6f);
        lineTo(path2, 73.3f, 61.9f);
        cubicTo(path2, 74.4f, 63.8f, 73.8f, 66.3f, 72.0f, 67.4f);
        cubicTo(path2, 71.3f, 67.8f, 70.6f, 68.0f, 69.9f, 68.0f);
        lineTo(path2, 40.1f, 68.0f);
        cubicTo(path2, 37.9f, 68.0f, 36.1f, 66.2f, 36.1f, 64.0f);
        cubicTo(path2, 36.1f, 63.3f, 36.3f, 62.5f, 36.7f, 61.9f);
        lineTo(path2, 51.6f, 37.6f);
        cubicTo(path2, 52.7f, 35.7f, 55.2f, 35.1f, 57.1f, 36.3f);
        cubicTo(path2, 57.6f, 36.6f, 58.1f, 37.0f, 58.4f, 37.6f);
        path2.close();
        path2.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path2, paint7);
        // These six restores match the six saves above, leaving the canvas as the caller passed
        // it. Dropping one would leave transforms applied to whatever is drawn next.
        canvas.restore();
        canvas.restore();
        canvas.restore();
        canvas.restore();
        canvas.restore();
        canvas.restore();
        recycle(looper);
    }
}
