/*
 * Draws a 40 by 40 icon: a filled circle in colors[0], then a second closed outline on top of it.
 * The constructor sets the size and palette fields inherited from SvgLoader. render builds each
 * shape from moveTo, cubicTo and lineTo calls on paths obtained through the looper, draws it, and
 * ends with recycle. Both shapes share one paint, so its colour is changed only after the circle
 * has been drawn.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class InfoCircleIcon extends SvgLoader {
    public InfoCircleIcon() {
        this.mode = 0;
        this.width = 40;
        this.height = 40;
        this.flags = 0;
        // render reads colors[0], so this array must keep at least one entry.
        this.colors = new int[]{-343771, -16777216};
    }

    @Override // cn.elravo.svg.SvgLoader
    public final void render(Object... args) {
        // args[0] is the target canvas, args[1] the looper
        Canvas canvas = (Canvas) args[0];
        // Fewer than two arguments throws ArrayIndexOutOfBoundsException, and a wrong type at
        // either index throws ClassCastException.
        Looper looper = (Looper) args[1];
        Paint fillPaint = obtainPaint(looper);
        fillPaint.setFlags(389);
        fillPaint.setStyle(Paint.Style.FILL);
        Paint paint3 = copyPaint(looper, fillPaint);
        paint3.setColor(this.colors[0]);
        Path path = obtainPath(looper);
        // Four cubics trace a circle of radius 20 centred on (20, 20). Each runs between adjacent
        // axis points, for example (20, 0) to (40, 20), with control points 11 units along the
        // tangents. 11/20 = 0.55, close to the usual 0.5523 factor for one cubic per quarter
        // circle.
        moveTo(path, 20.0f, 0.0f);
        cubicTo(path, 31.0f, 0.0f, 40.0f, 9.0f, 40.0f, 20.0f);
        cubicTo(path, 40.0f, 31.0f, 31.0f, 40.0f, 20.0f, 40.0f);
        cubicTo(path, 9.0f, 40.0f, 0.0f, 31.0f, 0.0f, 20.0f);
        cubicTo(path, 0.0f, 9.0f, 9.0f, 0.0f, 20.0f, 0.0f);
        path.close();
        canvas.drawPath(path, paint3);
        // The circle is already on the canvas, so this colour change affects only the second path,
        // which is painted over it.
        paint3.setColor(-1);
        Path path2 = obtainPath(looper);
        // The outline stays within x 13.4 to 26.0 and y 10.0 to 30.4, well inside the circle. The
        // last cubic returns to this start point.
        moveTo(path2, 25.4f, 14.9f);
        cubicTo(path2, 25.4f, 15.6f, 25.3f, 16.2f, 25.1f, 16.7f);
        cubicTo(path2, 24.9f, 17.2f, 24.6f, 17.7f, 24.2f, 18.1f);
        cubicTo(path2, 23.8f, 18.5f, 23.4f, 18.8f, 22.8f, 19.1f);
        cubicTo(path2, 22.3f, 19.4f, 21.7f, 19.5f, 21.0f, 19.7f);
        lineTo(path2, 21.0f, 19.8f);
        cubicTo(path2, 22.6f, 20.0f, 23.8f, 20.5f, 24.7f, 21.3f);
        cubicTo(path2, 25.5f, 22.1f, 26.0f, 23.2f, 26.0f, 24.5f);
        cubicTo(path2, 26.0f, 25.4f, 25.9f, 26.2f, 25.6f, 26.9f);
        cubicTo(path2, 25.3f, 27.6f, 24.9f, 28.3f, 24.3f, 28.8f);
        cubicTo(path2, 23.7f, 29.3f, 22.9f, 29.7f, 22.0f, 30.0f);
        cubicTo(path2, 21.1f, 30.3f, 20.0f, 30.4f, 18.7f, 30.4f);
        cubicTo(path2, 17.7f, 30.4f, 16.8f, 30.3f, 15.9f, 30.2f);
        cubicTo(path2, 15.0f, 30.0f, 14.2f, 29.8f, 13.4f, 29.4f);
        lineTo(path2, 13.4f, 27.1f);
        cubicTo(path2, 14.2f, 27.5f, 15.1f, 27.8f, 16.0f, 28.1f);
        cubicTo(path2, 16.9f, 28.3f, 17.8f, 28.4f, 18.7f, 28.4f);
        cubicTo(path2, 19.5f, 28.4f, 20.3f, 28.3f, 20.9f, 28.1f);
        cubicTo(path2, 21.5f, 27.9f, 22.0f, 27.7f, 22.4f, 27.3f);
        cubicTo(path2, 22.8f, 26.9f, 23.1f, 26.5f, 23.3f, 26.1f);
        cubicTo(path2, 23.5f, 25.6f, 23.6f, 25.1f, 23.6f, 24.4f);
        cubicTo(path2, 23.6f, 23.8f, 23.5f, 23.2f, 23.2f, 22.8f);
        cubicTo(path2, 23.0f, 22.4f, 22.6f, 22.0f, 22.2f, 21.7f);
        cubicTo(path2, 21.8f, 21.4f, 21.2f, 21.2f, 20.6f, 21.1f);
        cubicTo(path2, 20.0f, 21.0f, 19.2f, 20.9f, 18.4f, 20.9f);
        lineTo(path2, 16.6f, 20.9f);
        lineTo(path2, 16.6f, 18.8f);
        lineTo(path2, 18.4f, 18.8f);
        cubicTo(path2, 19.1f, 18.8f, 19.8f, 18.7f, 20.4f, 18.5f);
        cubicTo(path2, 21.0f, 18.3f, 21.5f, 18.1f, 21.8f, 17.7f);
        cubicTo(path2, 22.2f, 17.4f, 22.5f, 17.0f, 22.7f, 16.5f);
        cubicTo(path2, 22.9f, 16.0f, 23.0f, 15.5f, 23.0f, 15.0f);
        cubicTo(path2, 23.0f, 14.5f, 22.9f, 14.1f, 22.8f, 13.7f);
        cubicTo(path2, 22.7f, 13.3f, 22.4f, 13.0f, 22.1f, 12.7f);
        cubicTo(path2, 21.8f, 12.4f, 21.4f, 12.2f, 21.0f, 12.1f);
        cubicTo(path2, 20.4f, 12.1f, 20.0f, 12.0f, 19.5f, 12.0f);
        cubicTo(path2, 18.5f, 12.0f, 17.7f, 12.2f, 16.9f, 12.5f);
        cubicTo(path2, 16.2f, 12.8f, 15.4f, 13.2f, 14.8f, 13.7f);
        lineTo(path2, 13.5f, 12.0f);
        cubicTo(path2, 13.8f, 11.7f, 14.2f, 11.5f, 14.7f, 11.2f);
        cubicTo(path2, 15.2f, 10.9f, 15.6f, 10.7f, 16.1f, 10.6f);
        cubicTo(path2, 16.6f, 10.4f, 17.1f, 10.3f, 17.7f, 10.2f);
        cubicTo(path2, 18.3f, 10.1f, 18.9f, 10.0f, 19.5f, 10.0f);
        cubicTo(path2, 20.5f, 10.0f, 21.3f, 10.1f, 22.1f, 10.4f);
        cubicTo(path2, 22.8f, 10.6f, 23.5f, 11.0f, 24.0f, 11.4f);
        cubicTo(path2, 24.5f, 11.8f, 24.9f, 12.4f, 25.1f, 13.0f);
        cubicTo(path2, 25.3f, 13.5f, 25.4f, 14.2f, 25.4f, 14.9f);
        path2.close();
        path2.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path2, paint3);
        // Runs after the last drawPath, so nothing obtained above is used after it.
        recycle(looper);
    }
}
