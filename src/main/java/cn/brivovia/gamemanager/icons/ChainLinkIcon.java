/*
 * Strokes three open line shapes onto the Canvas passed as the first render argument. Each shape
 * has its own entry in colors but uses the same 3-unit round-capped stroke on one Paint. The Paint
 * and each Path come from the Looper-keyed obtain helpers, and recycle(l) runs only after all
 * three drawPath calls.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgIcon;

public final class ChainLinkIcon extends SvgIcon {
    public ChainLinkIcon() {
        mode = 0;
        
        width = 80;
        height = 88;
        
        flags = 0;
        // One color per stroked shape: render reads indices 0, 1 and 2, so a shorter array throws
        // ArrayIndexOutOfBoundsException.
        colors = new int[] { 0xFF000000, 0xFF000000, 0xFF000000 };
    }

    @Override
    public final void render(Object... params) {
        // params must hold a Canvas at index 0 and a Looper at index 1; other types throw
        // ClassCastException.
        final Canvas c = (Canvas) params[0];
        final Looper l = (Looper) params[1];

        Paint p = obtainPaint(l);
        p.setFlags(389);
        p.setStyle(Paint.Style.STROKE);
        // Flags and style go on the first paint before copyPaint. Every later setting goes to the
        // returned paint, which is the one drawn with.
        p = copyPaint(l, p);
        p.setColor(colors[0]);
        setStrokeWidth(p, 3.0F);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);

        Path path = obtainPath(l);
        
        // A tilted square outline runs from (41.2,28.3) round to (38.5,31.0), then a last segment
        // cuts inward to (49.7,42.2); close() is never called.
        this.moveTo(path, 41.2F, 28.3F);
        this.lineTo(path, 43.4F, 26.0F);
        this.lineTo(path, 56.9F, 39.6F);
        this.lineTo(path, 34.6F, 61.9F);
        this.lineTo(path, 21.1F, 48.4F);
        this.lineTo(path, 38.5F, 31.0F);
        this.lineTo(path, 49.7F, 42.2F);
        path.setFillType(Path.FillType.EVEN_ODD);

        c.drawPath(path, p);
        
        p.setColor(colors[1]);
        setStrokeWidth(p, 3.0F);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);

        path = obtainPath(l);

        // A short dash on the same y 61.9 baseline as the third shape. That shape stops at x 50.6,
        // leaving a 4.9-unit gap before the dash starts at 55.5.
        this.moveTo(path, 55.5F, 61.9F);
        this.lineTo(path, 59.0F, 61.9F);

        c.drawPath(path, p);

        p.setColor(colors[2]);
        setStrokeWidth(p, 3.0F);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);

        path = obtainPath(l);

        // An L shape: down the left edge from y 48.4 to 62, then right along the baseline.
        this.moveTo(path, 21.0F, 48.4F);
        this.lineTo(path, 21.1F, 62.0F);
        this.lineTo(path, 50.6F, 61.9F);
        path.setFillType(Path.FillType.EVEN_ODD);

        c.drawPath(path, p);

        recycle(l);
    }

}
