/*
 * Paints a filled green disc of diameter 38 with a white tick over it, both drawn with one fill
 * paint. render takes a Canvas and a Looper, draws the disc first so the tick covers it, and ends
 * with recycle(lp).
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class CircleBadgeIcon extends SvgLoader {

    public CircleBadgeIcon() {
        mode = 0;
        width = 38;
        height = 38;
        flags = 0;
        colors = new int[]{0xff1ac269,0xff000000};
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
        moveTo(path,19.0f,0.0f);
        // Four cubics with handles 10.5 from each end point, about 0.55 of the radius 19,
        // approximate a circle centred at (19,19).
        cubicTo(path,29.5f,0.0f,38.0f,8.5f,38.0f,19.0f);
        cubicTo(path,38.0f,29.5f,29.5f,38.0f,19.0f,38.0f);
        cubicTo(path,8.5f,38.0f,0.0f,29.5f,0.0f,19.0f);
        cubicTo(path,0.0f,8.5f,8.5f,0.0f,19.0f,0.0f);
        path.close();
        path.setFillType(Path.FillType.EVEN_ODD);
        cv.drawPath(path, p1 );
        // The shared paint turns white only after the disc is drawn; doing this earlier would
        // paint the disc white too.
        p1.setColor(0xffffffff);
        Path path1 = obtainPath(lp);
        moveTo(path1,30.6f,13.1f);
        lineTo(path1,28.5f,11.0f);
        lineTo(path1,16.7f,22.8f);
        lineTo(path1,10.9f,17.0f);
        lineTo(path1,8.8f,19.2f);
        lineTo(path1,16.7f,27.1f);
        lineTo(path1,18.8f,24.9f);
        lineTo(path1,18.8f,24.9f);
        path1.close();
        path1.setFillType(Path.FillType.EVEN_ODD);
        cv.drawPath(path1, p1 );
        recycle(lp);
    }

}
