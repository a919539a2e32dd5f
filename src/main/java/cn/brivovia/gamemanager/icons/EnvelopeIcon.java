/*
 * Paints a blue rounded 60 by 60 tile and a white shape made of two closed sub-paths over it.
 * render takes a Canvas and a Looper, draws the tile with colors[0], switches the same paint to
 * colors[1] and fills both sub-paths in one call before recycle(lp).
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class EnvelopeIcon extends SvgLoader {

    public EnvelopeIcon() {
        mode = 0;
        width = 60;
        height = 60;
        flags = 0;
        colors = new int[]{0xff5ea8fa,0xffffffff};
    }

    /*-------图形绘制函数-------*/
    @Override
    public void render(Object... objects) {
        Canvas cv = (Canvas)objects[0];
        Looper lp = (Looper)objects[1];
        Paint p = obtainPaint(lp);
        p.setFlags(389);
        p.setStyle(Paint.Style.FILL);
        Paint p1 = copyPaint(lp,p);
        p1.setColor(colors[0]);
        Path path = obtainPath(lp);
        moveTo(path,8.0f,0.0f);
        lineTo(path,52.0f,0.0f);
        cubicTo(path,56.4f,0.0f,60.0f,3.6f,60.0f,8.0f);
        lineTo(path,60.0f,52.0f);
        cubicTo(path,60.0f,56.4f,56.4f,60.0f,52.0f,60.0f);
        lineTo(path,8.0f,60.0f);
        cubicTo(path,3.6f,60.0f,0.0f,56.4f,0.0f,52.0f);
        lineTo(path,0.0f,8.0f);
        cubicTo(path,0.0f,3.6f,3.6f,0.0f,8.0f,0.0f);
        path.close();
        path.setFillType(Path.FillType.EVEN_ODD);
        cv.drawPath(path, p1 );
        p1.setColor(colors[1]);
        Path path1 = obtainPath(lp);
        // The lower sub-path is the body, from y 25.9 to 42.9 across x 14.5 to 45.5, with rounded
        // bottom corners.
        moveTo(path1,14.5f,26.2f);
        lineTo(path1,14.5f,41.1f);
        cubicTo(path1,14.5f,42.1f,15.5f,42.9f,16.7f,42.9f);
        lineTo(path1,43.4f,42.9f);
        cubicTo(path1,44.6f,42.9f,45.5f,42.1f,45.5f,41.0f);
        lineTo(path1,45.5f,25.9f);
        lineTo(path1,14.5f,25.9f);
        lineTo(path1,14.5f,26.2f);
        path1.close();
        // The upper sub-path is a band from y 17.1 to 24.1 with a raised tab over x 14.5 to 32.5;
        // the gap from 24.1 to 25.9 lets the blue tile show through as a dividing line.
        moveTo(path1,45.5f,21.9f);
        cubicTo(path1,45.5f,20.9f,44.5f,20.1f,43.3f,20.1f);
        lineTo(path1,32.5f,20.1f);
        lineTo(path1,32.5f,19.1f);
        cubicTo(path1,32.5f,17.7f,32.0f,17.1f,30.5f,17.1f);
        lineTo(path1,16.5f,17.1f);
        cubicTo(path1,15.0f,17.1f,14.5f,17.7f,14.5f,19.1f);
        lineTo(path1,14.5f,24.1f);
        lineTo(path1,45.5f,24.1f);
        lineTo(path1,45.5f,21.9f);
        path1.close();
        path1.setFillType(Path.FillType.WINDING);
        cv.drawPath(path1, p1 );
        recycle(lp);
    }

}
