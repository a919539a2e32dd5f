/*
 * Draws a right-pointing chevron as one round-capped stroke in a 12 by 20 box. render takes a
 * Canvas and a Looper, pushes four translations, strokes a three-point path, pops each save and
 * ends with recycle(lp).
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class CheckIcon extends SvgLoader {

    public CheckIcon() {
        mode = 0;
        width = 12;
        height = 20;
        flags = 0;
        colors = new int[]{0xffa1a1b3};
    }

    /*-------图形绘制函数-------*/
    @Override
    public void render(Object... objects) {
        // objects[0] must be a Canvas and objects[1] a Looper; any other type throws
        // ClassCastException.
        Canvas cv = (Canvas)objects[0];
        Looper lp = (Looper)objects[1];
        cv.save();
        Matrix m = obtainMatrix(lp);
        // The four translations add up to (-3, -7), so the points (5,9), (13,17) and (5,25) land
        // at (2,2), (10,10) and (2,18).
        translate(m,-668.0f,-36.0f);
        cv.concat(m);
        cv.save();
        Matrix m1 = obtainMatrix(lp);
        translate(m1,30.0f,25.0f);
        cv.concat(m1);
        cv.save();
        Matrix m2 = obtainMatrix(lp);
        translate(m2,572.0f,2.0f);
        cv.concat(m2);
        cv.save();
        Matrix m3 = obtainMatrix(lp);
        translate(m3,63.0f,2.0f);
        cv.concat(m3);
        Paint p = obtainPaint(lp);
        p.setFlags(389);
        p.setStyle(Paint.Style.STROKE);
        Paint p1 = copyPaint(lp,p);
        setStrokeWidth(p1,1.0f);
        Paint p2 = copyPaint(lp,p1);
        p2.setColor(colors[0]);
        // A width of 3 with round caps reaches 1.5 past each end point, which the 2-unit margin
        // leaves room for.
        setStrokeWidth(p2,3.0f);
        p2.setStrokeCap(Paint.Cap.ROUND);
        p2.setStrokeJoin(Paint.Join.ROUND);
        Path path = obtainPath(lp);
        moveTo(path,5.0f,9.0f);
        lineTo(path,13.0f,17.0f);
        lineTo(path,5.0f,25.0f);
        path.setFillType(Path.FillType.WINDING);
        cv.drawPath(path, p2 );
        // These four restores match the four saves; dropping one would leave a translation on the
        // caller's canvas.
        cv.restore();
        cv.restore();
        cv.restore();
        cv.restore();
        recycle(lp);
    }

}
