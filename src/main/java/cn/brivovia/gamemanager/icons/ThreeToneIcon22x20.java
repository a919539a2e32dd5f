package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class ThreeToneIcon22x20 extends SvgLoader{
    public ThreeToneIcon22x20() {
        mode = 0;
        width = 22;
        height = 20;
        flags = 0;
        // Three colours, all -1 (opaque white), one for each path in draw order.
        colors = new int[]{
                -1, -1, -1,
        };
    }

    @Override
    public final void render(Object... params) {
        Canvas canvas = (Canvas)params[0];
        Looper looper = (Looper)params[1];
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);
        Paint paint2 = copyPaint(looper, paint);
        paint2.setColor(colors[0]);
        Path path = obtainPath(looper);
        // Left oval centred at 1.4,10.6, reaching 1.4 units to each side and 2.4 units up and
        // down, built from four cubic quarter arcs.
        moveTo(path, 1.4f, 8.2f);
        cubicTo(path, 2.2f, 8.2f, 2.8f, 9.3f, 2.8f, 10.6f);
        cubicTo(path, 2.8f, 11.9f, 2.2f, 13.0f, 1.4f, 13.0f);
        cubicTo(path, 0.6f, 13.0f, 0.0f, 11.9f, 0.0f, 10.6f);
        cubicTo(path, 0.0f, 9.3f, 0.6f, 8.2f, 1.4f, 8.2f);
        path.close();
        canvas.drawPath(path, paint2);
        paint2.setColor(colors[1]);
        Path path2 = obtainPath(looper);
        // Between y 7.1 and 14.2 the body's sides curve inward (x 1.2..4.1 on the left, 17.9..20.8
        // on the right), leaving a narrow gap around each oval. The outline peaks near 11.0,-0.1
        // and ends in a bottom bar spanning y 17.6..20.0.
        moveTo(path2, 20.8f, 16.5f);
        lineTo(path2, 20.8f, 14.2f);
        cubicTo(path2, 20.7f, 14.2f, 20.6f, 14.2f, 20.5f, 14.2f);
        cubicTo(path2, 19.1f, 14.2f, 17.9f, 12.7f, 17.9f, 10.7f);
        cubicTo(path2, 17.9f, 8.7f, 19.1f, 7.2f, 20.5f, 7.2f);
        cubicTo(path2, 20.6f, 7.2f, 20.7f, 7.2f, 20.8f, 7.2f);
        lineTo(path2, 20.8f, 2.8f);
        cubicTo(path2, 20.8f, 2.4f, 20.3f, 2.1f, 19.9f, 2.4f);
        lineTo(path2, 17.1f, 5.1f);
        lineTo(path2, 11.3f, 0.1f);
        cubicTo(path2, 11.1f, -0.1f, 10.8f, -0.1f, 10.6f, 0.1f);
        lineTo(path2, 4.8f, 5.1f);
        lineTo(path2, 2.0f, 2.5f);
        cubicTo(path2, 1.7f, 2.1f, 1.2f, 2.4f, 1.2f, 2.8f);
        lineTo(path2, 1.2f, 7.1f);
        cubicTo(path2, 1.3f, 7.1f, 1.4f, 7.1f, 1.5f, 7.1f);
        cubicTo(path2, 2.9f, 7.1f, 4.1f, 8.6f, 4.1f, 10.6f);
        cubicTo(path2, 4.1f, 12.6f, 2.9f, 14.1f, 1.5f, 14.1f);
        cubicTo(path2, 1.4f, 14.1f, 1.3f, 14.1f, 1.2f, 14.1f);
        lineTo(path2, 1.2f, 16.4f);
        lineTo(path2, 7.1f, 16.4f);
        lineTo(path2, 8.4f, 17.6f);
        lineTo(path2, 1.2f, 17.6f);
        lineTo(path2, 1.2f, 20.0f);
        lineTo(path2, 20.9f, 20.0f);
        lineTo(path2, 20.9f, 17.6f);
        lineTo(path2, 13.7f, 17.6f);
        lineTo(path2, 15.0f, 16.4f);
        lineTo(path2, 20.8f, 16.4f);
        path2.close();
        // Diamond centred near 11.0,10.6, reaching about 3.5 units each way. Under WINDING it is a
        // hole only while it is wound opposite to the outer outline, as it is here, so reversing
        // its point order would fill it in.
        moveTo(path2, 11.0f, 14.1f);
        lineTo(path2, 7.5f, 10.6f);
        lineTo(path2, 11.0f, 7.0f);
        lineTo(path2, 14.5f, 10.5f);
        lineTo(path2, 11.0f, 14.1f);
        path2.close();
        path2.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path2, paint2);
        paint2.setColor(colors[2]);
        Path path3 = obtainPath(looper);
        // The right oval mirrors the left one, centred at 20.6,10.6 with the same radii.
        moveTo(path3, 20.6f, 8.2f);
        cubicTo(path3, 21.4f, 8.2f, 22.0f, 9.3f, 22.0f, 10.6f);
        cubicTo(path3, 22.0f, 11.9f, 21.4f, 13.0f, 20.6f, 13.0f);
        cubicTo(path3, 19.8f, 13.0f, 19.2f, 11.9f, 19.2f, 10.6f);
        cubicTo(path3, 19.2f, 9.3f, 19.8f, 8.2f, 20.6f, 8.2f);
        path3.close();
        canvas.drawPath(path3, paint2);
        recycle(looper);
    }
}
