/*
 * Strokes a ring with a straight handle in a 70 by 60 box, using a 2-unit round stroke in
 * colors[0] on the Canvas at params[0], then recycles through the Looper at params[1].
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgIcon;

public final class ZoomIcon extends SvgIcon {
    public ZoomIcon() {
        mode = 0;

        width = 70;
        height = 60;

        flags = 0;
        colors = new int[] { 0xFF000000 };
    }

    @Override
    public final void render(Object... params) {
        final Canvas c = (Canvas) params[0];
        final Looper l = (Looper) params[1];

        Paint p = obtainPaint(l);
        p.setFlags(389);
        p.setStyle(Paint.Style.STROKE);
        p = copyPaint(l, p);
        p.setColor(colors[0]);
        setStrokeWidth(p, 2.0F);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);

        Path path = obtainPath(l);
        
        // The ring is centred on (32.1,27) with radius 12.7 and is open at its lower right,
        // between the start at (43.8,32) and (41,36.1). From there the handle runs 9.5 units each
        // way to (50.5,45.6).
        this.moveTo(path, 43.8F, 32.0F);
        this.cubicTo(path, 44.4F, 30.5F, 44.8F, 28.8F, 44.8F, 27.0F);
        this.cubicTo(path, 44.8F, 20.0F, 39.1F, 14.3F, 32.1F, 14.3F);
        this.cubicTo(path, 25.1F, 14.3F, 19.4F, 20.0F, 19.4F, 27.0F);
        this.cubicTo(path, 19.4F, 34.0F, 25.1F, 39.7F, 32.1F, 39.7F);
        this.cubicTo(path, 35.6F, 39.7F, 38.7F, 38.3F, 41.0F, 36.1F);
        this.lineTo(path, 50.5F, 45.6F);

        c.drawPath(path, p);

        recycle(l);
    }

}
