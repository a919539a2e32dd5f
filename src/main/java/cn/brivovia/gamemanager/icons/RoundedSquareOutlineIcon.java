/*
 * Strokes a gray rounded-square outline that fills a 38 by 38 box. render reads a Canvas and a
 * Looper, builds one stroke paint from colors[0] and draws a single closed path before
 * recycle(lp).
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class RoundedSquareOutlineIcon extends SvgLoader {

    public RoundedSquareOutlineIcon() {
        mode = 0;
        width = 38;
        height = 38;
        flags = 0;
        colors = new int[]{0xffcccccc};
    }

    /*-------图形绘制函数-------*/
    @Override
    public void render(Object... objects) {
        Canvas cv = (Canvas)objects[0];
        Looper lp = (Looper)objects[1];
        Paint p = obtainPaint(lp);
        p.setFlags(389);
        p.setStyle(Paint.Style.STROKE);
        Paint p1 = copyPaint(lp,p);
        p1.setColor(colors[0]);
        setStrokeWidth(p1,2.0f);
        Path path = obtainPath(lp);
        // The outline runs along 1 to 37 with corner radius 4, so the 2-wide centred stroke
        // reaches exactly 0 and 38.
        moveTo(path,5.0f,1.0f);
        lineTo(path,33.0f,1.0f);
        cubicTo(path,35.2f,1.0f,37.0f,2.8f,37.0f,5.0f);
        lineTo(path,37.0f,33.0f);
        cubicTo(path,37.0f,35.2f,35.2f,37.0f,33.0f,37.0f);
        lineTo(path,5.0f,37.0f);
        cubicTo(path,2.8f,37.0f,1.0f,35.2f,1.0f,33.0f);
        lineTo(path,1.0f,5.0f);
        cubicTo(path,1.0f,2.8f,2.8f,1.0f,5.0f,1.0f);
        path.close();
        cv.drawPath(path, p1 );
        recycle(lp);
    }

}
