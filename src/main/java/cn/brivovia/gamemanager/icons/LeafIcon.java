/*
 * Strokes one open outline onto the given Canvas with a 3-unit round stroke in colors[0], then
 * recycles through the Looper.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgIcon;

public final class LeafIcon extends SvgIcon {
    public LeafIcon() {
        mode = 0;
        
        width = 80;
        height = 88;
        
        flags = 0;
        colors = new int[] { 0xFF000000 };
    }

    @Override
    public final void render(Object... params) {
        final Canvas c = (Canvas) params[0];
        // params must hold a Canvas at index 0 and a Looper at index 1; other types throw
        // ClassCastException.
        final Looper l = (Looper) params[1];

        Paint p = obtainPaint(l);
        p.setFlags(389);
        p.setStyle(Paint.Style.STROKE);
        // Flags and style are set before copyPaint. Color, width, cap and join are set afterwards,
        // on the paint that is drawn with.
        p = copyPaint(l, p);
        p.setColor(colors[0]);
        setStrokeWidth(p, 3.0F);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);

        Path path = obtainPath(l);
        
        // The outline starts at (58,63.5), climbs the right side to a rounded top at y 24.4 near x
        // 40.7, comes down the left side to a base at y 63.4 and stops at x 49.9. No close() is
        // called, so an 8-unit gap remains on the base, and the line ends in round caps.
        this.moveTo(path, 58.0F, 63.5F);
        this.cubicTo(path, 58.0F, 63.5F, 58.1F, 60.7F, 58.1F, 59.9F);
        this.cubicTo(path, 58.1F, 55.0F, 46.0F, 55.2F, 46.0F, 48.6F);
        this.cubicTo(path, 46.0F, 44.8F, 50.0F, 42.1F, 50.0F, 39.3F);
        this.cubicTo(path, 50.0F, 37.7F, 49.3F, 37.1F, 49.3F, 36.5F);
        this.cubicTo(path, 49.3F, 35.9F, 50.0F, 34.7F, 50.0F, 33.5F);
        this.cubicTo(path, 50.0F, 28.9F, 47.6F, 24.4F, 40.7F, 24.4F);
        this.cubicTo(path, 33.7F, 24.4F, 31.4F, 29.0F, 31.4F, 33.6F);
        this.cubicTo(path, 31.4F, 34.7F, 32.0F, 36.0F, 32.0F, 36.5F);
        this.cubicTo(path, 32.0F, 37.0F, 31.4F, 37.8F, 31.4F, 39.2F);
        this.cubicTo(path, 31.4F, 42.0F, 35.4F, 44.7F, 35.4F, 48.5F);
        this.cubicTo(path, 35.4F, 55.2F, 22.0F, 54.9F, 22.0F, 59.7F);
        this.cubicTo(path, 22.0F, 60.8F, 21.8F, 63.4F, 24.1F, 63.4F);
        this.cubicTo(path, 26.4F, 63.4F, 49.9F, 63.4F, 49.9F, 63.4F);

        c.drawPath(path, p);

        recycle(l);
    }

}
