/*
 * Draws a stroked icon into a Canvas supplied by the caller, in an 80 by 88 box: one open curved
 * outline and two horizontal lines, all 3 units wide with round caps and joins. render takes the
 * Canvas and a Looper from params and gets its matrices, paints and paths from the SvgLoader
 * helpers using that Looper. It applies three nested translations inside balanced save/restore
 * pairs, draws, then passes the Looper to recycle.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class StrokeSearchIcon48 extends SvgLoader{
    public StrokeSearchIcon48() {
        mode = 0;
        width = 80;
        height = 88;
        flags = 0;
        // Three opaque black ARGB colours (-16777216 is 0xFF000000), one for each drawn path, read
        // by index in render.
        colors = new int[] {
                -16777216, -16777216, -16777216
        };
    }

    @Override
    public final void render(Object... params) {
        Canvas canvas = (Canvas)params[0];
        Looper looper = (Looper)params[1];
        Matrix matrix = obtainMatrix(looper);
        // The -640,-48 shift here and the +640,+48 shift in matrix2 cancel out, so the net offset
        // is matrix3's 14,18: the start point 12.2,38.4 lands at 26.2,56.4.
        translate(matrix, -640.0f, -48.0f);
        Matrix matrix2 = obtainMatrix(looper);
        translate(matrix2, (float) 640, (float) 48);
        Matrix matrix3 = obtainMatrix(looper);
        translate(matrix3, 14.0f, 18.0f);
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.STROKE);
        canvas.save();
        Paint paint2 = copyPaint(looper, paint);
        setStrokeWidth(paint2, (float) 1);
        canvas.concat(matrix);
        canvas.save();
        canvas.concat(matrix2);
        canvas.save();
        canvas.concat(matrix3);
        // paint3 starts as a copy of paint2 but sets its own width of 3, so every stroke below is
        // 3 units wide.
        Paint paint3 = copyPaint(looper, paint2);
        paint3.setColor(colors[0]);
        setStrokeWidth(paint3, (float) 3);
        paint3.setStrokeCap(Paint.Cap.ROUND);
        paint3.setStrokeJoin(Paint.Join.ROUND);
        Path path = obtainPath(looper);
        // Open outline: it starts at 12.2,38.4, runs a short tail down to about 12.8,47.7, then
        // curves around x 5.7..46.7 and y 5.5..43.5 and stops at 8.0,33.3 with no close. The gap
        // stays open and the round caps finish both ends.
        moveTo(path, 12.2f, 38.4f);
        cubicTo(path, 12.8f, 38.9f, 13.5f, 39.4f, 14.2f, 39.9f);
        cubicTo(path, 14.1f, 41.4f, 13.3f, 44.2f, 12.0f, 46.5f);
        cubicTo(path, 11.6f, 47.1f, 12.2f, 47.8f, 12.8f, 47.7f);
        cubicTo(path, 17.3f, 46.7f, 20.5f, 44.6f, 22.4f, 43.2f);
        cubicTo(path, 23.6f, 43.4f, 24.9f, 43.5f, 26.2f, 43.5f);
        cubicTo(path, 37.5f, 43.5f, 46.7f, 35.0f, 46.7f, 24.5f);
        cubicTo(path, 46.7f, 14.0f, 37.5f, 5.5f, 26.2f, 5.5f);
        cubicTo(path, 14.8f, 5.5f, 5.7f, 14.0f, 5.7f, 24.5f);
        cubicTo(path, 5.7f, 27.7f, 6.5f, 30.7f, 8.0f, 33.3f);
        canvas.drawPath(path, paint3);
        paint3.setColor(colors[1]);
        setStrokeWidth(paint3, (float) 3);
        paint3.setStrokeCap(Paint.Cap.ROUND);
        paint3.setStrokeJoin(Paint.Join.ROUND);
        Path path2 = obtainPath(looper);
        // A 15-unit line at y 21.5; the line below it at y 28.5 is 11.5 units long.
        moveTo(path2, 18.5f, 21.5f);
        lineTo(path2, 33.5f, 21.5f);
        canvas.drawPath(path2, paint3);
        paint3.setColor(colors[2]);
        setStrokeWidth(paint3, (float) 3);
        paint3.setStrokeCap(Paint.Cap.ROUND);
        paint3.setStrokeJoin(Paint.Join.ROUND);
        Path path3 = obtainPath(looper);
        moveTo(path3, 18.5f, 28.5f);
        lineTo(path3, 30.0f, 28.5f);
        canvas.drawPath(path3, paint3);
        // These three restores match the three saves above and return the canvas to the state the
        // caller passed in.
        canvas.restore();
        canvas.restore();
        canvas.restore();
        recycle(looper);
    }
}
