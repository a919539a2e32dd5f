/*
 * Paints a rounded 60 by 60 tile in colors[0] and three white cube faces over it. render takes a
 * Canvas and a Looper, fills the tile, recolours the same paint white, and fills one path holding
 * three closed sub-paths before recycle(lp).
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class CubeIcon extends SvgLoader {

    public CubeIcon() {
        mode = 0;
        width = 60;
        height = 60;
        flags = 0;
        colors = new int[]{0xff44dabf,0xff000000};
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
        // Corners have radius 8, with cubic handles 4.4 from each end point, about 0.55 of the
        // radius, giving near-circular arcs.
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
        // Recolouring must follow the tile draw, since both shapes share p1.
        p1.setColor(0xffffffff);
        Path path1 = obtainPath(lp);
        // The first sub-path is the left face, spanning x 15 to 29.5 and y about 22 to 46.
        moveTo(path1,29.2f,28.9f);
        lineTo(path1,15.8f,21.9f);
        cubicTo(path1,15.4f,21.7f,15.0f,22.0f,15.0f,22.4f);
        lineTo(path1,15.0f,39.1f);
        cubicTo(path1,15.0f,39.3f,15.1f,39.5f,15.3f,39.6f);
        lineTo(path1,28.8f,46.0f);
        cubicTo(path1,29.1f,46.2f,29.5f,45.9f,29.5f,45.5f);
        lineTo(path1,29.5f,29.4f);
        cubicTo(path1,29.5f,29.2f,29.4f,29.0f,29.2f,28.9f);
        path1.close();
        // The second sub-path mirrors the left face on x 30.6 to 45.1.
        moveTo(path1,44.3f,21.9f);
        lineTo(path1,30.9f,28.9f);
        cubicTo(path1,30.7f,29.0f,30.6f,29.2f,30.6f,29.4f);
        lineTo(path1,30.6f,45.5f);
        cubicTo(path1,30.6f,45.9f,31.0f,46.2f,31.3f,46.0f);
        lineTo(path1,44.8f,39.6f);
        cubicTo(path1,45.0f,39.5f,45.1f,39.3f,45.1f,39.1f);
        lineTo(path1,45.1f,22.4f);
        cubicTo(path1,45.0f,22.0f,44.6f,21.7f,44.3f,21.9f);
        path1.close();
        // The third sub-path is the top face, a diamond between y 13.9 and 28.
        moveTo(path1,43.0f,20.0f);
        lineTo(path1,30.2f,14.0f);
        cubicTo(path1,30.1f,13.9f,29.9f,13.9f,29.8f,14.0f);
        lineTo(path1,17.0f,20.0f);
        cubicTo(path1,16.6f,20.2f,16.6f,20.8f,17.0f,21.0f);
        lineTo(path1,29.8f,27.9f);
        cubicTo(path1,29.9f,28.0f,30.1f,28.0f,30.3f,27.9f);
        lineTo(path1,43.0f,20.9f);
        cubicTo(path1,43.4f,20.7f,43.4f,20.1f,43.0f,20.0f);
        path1.close();
        // With EVEN_ODD, any area where two faces overlapped would be left unpainted, so the faces
        // must stay apart.
        path1.setFillType(Path.FillType.EVEN_ODD);
        cv.drawPath(path1, p1 );
        recycle(lp);
    }

}
