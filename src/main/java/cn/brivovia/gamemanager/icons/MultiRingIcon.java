/*
 * Draws a 100-unit disc in half-transparent black, rings it in white and fills a white triangle
 * turned to point right, in a 102 by 102 box. render takes a Canvas and a Looper, pushes five
 * translations, adds one more save just for the rotation, and pops all six before recycle(lp).
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class MultiRingIcon extends SvgLoader {

    public MultiRingIcon() {
        mode = 0;
        width = 102;
        height = 102;
        flags = 0;
        // The alpha byte 0x80 makes colors[0] about half-transparent black.
        colors = new int[]{0x80000000,0xffffffff,0xffffffff};
    }

    /*-------图形绘制函数-------*/
    @Override
    public void render(Object... objects) {
        Canvas cv = (Canvas)objects[0];
        Looper lp = (Looper)objects[1];
        cv.save();
        Matrix m = obtainMatrix(lp);
        // The five translations sum to (1, 1), so the circle on 0 to 100 lands on 1 to 101, and
        // the 2-wide stroke reaches the box edges 0 and 102.
        translate(m,-309.0f,-2779.0f);
        cv.concat(m);
        cv.save();
        Matrix m1 = obtainMatrix(lp);
        translate(m1,0.0f,2619.0f);
        cv.concat(m1);
        cv.save();
        Matrix m2 = obtainMatrix(lp);
        translate(m2,40.0f,31.0f);
        cv.concat(m2);
        cv.save();
        Matrix m3 = obtainMatrix(lp);
        translate(m3,269.0f,129.0f);
        cv.concat(m3);
        cv.save();
        Matrix m4 = obtainMatrix(lp);
        translate(m4,1.0f,1.0f);
        cv.concat(m4);
        // m5 rotates 90 degrees about (55,50), near the triangle's centre; it is built here but
        // only applied after its own save further down.
        Matrix m5 = obtainMatrix(lp);
        translate(m5,55.0f,50.0f);
        m5.preRotate(90.0f);
        translate(m5,-55.0f,-50.0f);
        Paint p = obtainPaint(lp);
        p.setFlags(389);
        p.setStyle(Paint.Style.FILL);
        Paint p1 = obtainPaint(lp);
        p1.setFlags(389);
        p1.setStyle(Paint.Style.STROKE);
        Paint p2 = copyPaint(lp,p1);
        setStrokeWidth(p2,1.0f);
        Paint p3 = copyPaint(lp,p);
        Paint p4 = copyPaint(lp,p2);
        p3.setColor(colors[0]);
        p4.setColor(colors[1]);
        setStrokeWidth(p4,2.0f);
        Path path = obtainPath(lp);
        moveTo(path,50.0f,0.0f);
        cubicTo(path,77.6f,0.0f,100.0f,22.4f,100.0f,50.0f);
        cubicTo(path,100.0f,77.6f,77.6f,100.0f,50.0f,100.0f);
        cubicTo(path,22.4f,100.0f,0.0f,77.6f,0.0f,50.0f);
        cubicTo(path,0.0f,22.4f,22.4f,0.0f,50.0f,0.0f);
        path.close();
        // The fill goes first so the white ring sits on top of the translucent disc.
        cv.drawPath(path, p3 );
        cv.drawPath(path, p4 );
        cv.save();
        Paint p5 = copyPaint(lp,p);
        p5.setColor(colors[2]);
        // Positive degrees turn clockwise on screen, so the apex near (55,35) swings to the right.
        cv.concat(m5);
        Path path2 = obtainPath(lp);
        moveTo(path2,58.4f,37.6f);
        lineTo(path2,73.3f,61.9f);
        cubicTo(path2,74.4f,63.8f,73.8f,66.3f,72.0f,67.4f);
        cubicTo(path2,71.3f,67.8f,70.6f,68.0f,69.9f,68.0f);
        lineTo(path2,40.1f,68.0f);
        cubicTo(path2,37.9f,68.0f,36.1f,66.2f,36.1f,64.0f);
        cubicTo(path2,36.1f,63.3f,36.3f,62.5f,36.7f,61.9f);
        lineTo(path2,51.6f,37.6f);
        cubicTo(path2,52.7f,35.7f,55.2f,35.1f,57.1f,36.3f);
        cubicTo(path2,57.6f,36.6f,58.1f,37.0f,58.4f,37.6f);
        path2.close();
        path2.setFillType(Path.FillType.EVEN_ODD);
        cv.drawPath(path2, p5 );
        // The first restore drops only the rotation; the other five undo the translations.
        cv.restore();
        cv.restore();
        cv.restore();
        cv.restore();
        cv.restore();
        cv.restore();
        recycle(lp);
    }

}
