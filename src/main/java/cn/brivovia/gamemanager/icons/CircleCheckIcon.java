/*
 * Draws a gray rounded-square outline with a filled green tick inside, in a 38 by 38 box. render
 * reads a Canvas and a Looper, sets up one fill base paint and one stroke base paint, strokes the
 * outline, then fills the tick with a fixed colour and ends with recycle(lp).
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class CircleCheckIcon extends SvgLoader {

    public CircleCheckIcon() {
        mode = 0;
        width = 38;
        height = 38;
        flags = 0;
        colors = new int[]{0xffcccccc,0xff000000};
    }

    /*-------图形绘制函数-------*/
    @Override
    public void render(Object... objects) {
        Canvas cv = (Canvas)objects[0];
        Looper lp = (Looper)objects[1];
        Paint p = obtainPaint(lp);
        p.setFlags(389);
        p.setStyle(Paint.Style.FILL);
        Paint p1 = obtainPaint(lp);
        p1.setFlags(389);
        p1.setStyle(Paint.Style.STROKE);
        Paint p2 = copyPaint(lp,p1);
        p2.setColor(colors[0]);
        setStrokeWidth(p2,2.0f);
        Path path = obtainPath(lp);
        // The outline runs along 1 to 37 with corner radius 3.8; the 2-wide stroke is centred on
        // it, so its outer edge touches 0 and 38.
        moveTo(path,4.8f,1.0f);
        lineTo(path,33.2f,1.0f);
        cubicTo(path,35.3f,1.0f,37.0f,2.7f,37.0f,4.8f);
        lineTo(path,37.0f,33.2f);
        cubicTo(path,37.0f,35.3f,35.3f,37.0f,33.2f,37.0f);
        lineTo(path,4.8f,37.0f);
        cubicTo(path,2.7f,37.0f,1.0f,35.3f,1.0f,33.2f);
        lineTo(path,1.0f,4.8f);
        cubicTo(path,1.0f,2.7f,2.7f,1.0f,4.8f,1.0f);
        path.close();
        cv.drawPath(path, p2 );
        Paint p3 = copyPaint(lp,p);
        // The tick colour is a literal, not an entry of colors.
        p3.setColor(0xff1ac269);
        Path path1 = obtainPath(lp);
        moveTo(path1,30.6f,13.1f);
        lineTo(path1,28.5f,10.9f);
        lineTo(path1,16.7f,22.8f);
        lineTo(path1,10.9f,17.0f);
        lineTo(path1,8.8f,19.1f);
        lineTo(path1,16.7f,27.0f);
        lineTo(path1,18.8f,24.9f);
        lineTo(path1,18.8f,24.9f);
        path1.close();
        path1.setFillType(Path.FillType.EVEN_ODD);
        cv.drawPath(path1, p3 );
        recycle(lp);
    }

}
