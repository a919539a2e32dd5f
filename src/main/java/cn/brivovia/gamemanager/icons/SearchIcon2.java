/*
 * Strokes one open path, a ring with a straight handle, using a 3-unit round stroke in colors[0]
 * on the Canvas at params[0], then recycles through the Looper at params[1].
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgIcon;

public final class SearchIcon2 extends SvgIcon {
    public SearchIcon2() {
        mode = 0;
        
        width = 80;
        height = 88;
        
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
        setStrokeWidth(p, 3.0F);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);

        Path path = obtainPath(l);
        
        // The ring is centred on (36.5,40.3) with radius 15.9. It starts at (51.1,46.5) and ends
        // at (47.6,51.6), leaving its lower right open; from there the handle runs at 45 degrees,
        // 11.9 units each way, to (59.5,63.5).
        this.moveTo(path, 51.1F, 46.5F);
        this.cubicTo(path, 51.9F, 44.6F, 52.4F, 42.5F, 52.4F, 40.3F);
        this.cubicTo(path, 52.4F, 31.5F, 45.3F, 24.4F, 36.5F, 24.4F);
        this.cubicTo(path, 27.7F, 24.4F, 20.6F, 31.5F, 20.6F, 40.3F);
        this.cubicTo(path, 20.6F, 49.1F, 27.7F, 56.2F, 36.5F, 56.2F);
        this.cubicTo(path, 40.8F, 56.2F, 44.8F, 54.5F, 47.6F, 51.6F);
        this.lineTo(path, 59.5F, 63.5F);

        c.drawPath(path, p);

        recycle(l);
    }
}
