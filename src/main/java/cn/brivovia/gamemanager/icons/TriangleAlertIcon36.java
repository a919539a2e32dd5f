package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class TriangleAlertIcon36 extends SvgLoader{
    public TriangleAlertIcon36() {
        mode = 0;
        width = 36;
        height = 18;
        flags = 0;
        // One colour, -1, which is opaque white.
        colors = new int[]{-1};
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
        // The apex is at 17.5,0 and the base runs from 0 to 35 along y 18, so the triangle is 35
        // wide and leaves one unit spare at the right of the 36-wide box.
        moveTo(path, 17.5f, 0.0f);
        lineTo(path, 35.0f, (float) 18);
        lineTo(path, 0.0f, (float) 18);
        lineTo(path, 17.5f, 0.0f);
        path.close();
        // For a single triangle whose edges do not cross, EVEN_ODD and WINDING fill the same area.
        path.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(path, paint2);
        recycle(looper);
    }
}
