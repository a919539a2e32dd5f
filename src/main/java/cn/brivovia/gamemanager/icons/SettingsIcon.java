/*
 * Strokes a toothed outline and then an inner ring, both centred near (40,43.7), each with a
 * 3-unit round stroke and its own entry in colors. The two shapes share one Paint, whose color,
 * width, cap and join are set again before the second draw. Each shape uses its own obtainPath
 * result, and recycle(l) comes after both drawPath calls.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgIcon;

public final class SettingsIcon extends SvgIcon {
    public SettingsIcon() {
        mode = 0;
        
        width = 80;
        height = 88;
        
        flags = 0;
        // Two colors, read as index 0 for the outline and index 1 for the ring.
        colors = new int[] { 0xFF000000, 0xFF000000 };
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
        // Flags and style are set before copyPaint; everything set afterwards applies to the
        // returned paint, which both draws use.
        p = copyPaint(l, p);

        p.setColor(colors[0]);
        setStrokeWidth(p, 3.0F);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);

        Path path = obtainPath(l);

        // One contour of cubics with eight rounded teeth. The tips are at (40,23.2) top,
        // (39.8,64.8) bottom, (19,43.7) left and (60.7,43.8) right, plus four diagonal ones, such
        // as the one reaching about (54.7,29). Between the teeth the contour dips to points like
        // (44.3,27.9), so the top tooth spans 35.7 to 44.3, about 8.6 units.
        this.moveTo(path, 56.6F, 39.4F);
        this.cubicTo(path, 56.4F, 39.4F, 56.2F, 39.4F, 56.0F, 39.5F);
        this.cubicTo(path, 55.6F, 38.0F, 55.0F, 36.7F, 54.2F, 35.4F);
        this.cubicTo(path, 54.4F, 35.3F, 54.5F, 35.2F, 54.7F, 35.0F);
        this.cubicTo(path, 56.4F, 33.3F, 56.4F, 30.6F, 54.7F, 29.0F);
        this.cubicTo(path, 53.0F, 27.3F, 50.3F, 27.3F, 48.7F, 29.0F);
        this.cubicTo(path, 48.5F, 29.2F, 48.4F, 29.3F, 48.3F, 29.5F);
        this.cubicTo(path, 47.1F, 28.8F, 45.7F, 28.2F, 44.3F, 27.9F);
        this.cubicTo(path, 44.3F, 27.8F, 44.3F, 27.7F, 44.3F, 27.5F);
        this.cubicTo(path, 44.3F, 25.2F, 42.4F, 23.2F, 40.0F, 23.2F);
        this.cubicTo(path, 37.7F, 23.2F, 35.7F, 25.1F, 35.7F, 27.5F);
        this.cubicTo(path, 35.7F, 27.6F, 35.7F, 27.7F, 35.7F, 27.9F);
        this.cubicTo(path, 34.2F, 28.3F, 32.8F, 28.9F, 31.5F, 29.6F);
        this.cubicTo(path, 31.4F, 29.4F, 31.2F, 29.2F, 31.0F, 29.0F);
        this.cubicTo(path, 29.3F, 27.3F, 26.6F, 27.3F, 25.0F, 29.0F);
        this.cubicTo(path, 23.3F, 30.7F, 23.3F, 33.4F, 25.0F, 35.0F);
        this.cubicTo(path, 25.2F, 35.2F, 25.4F, 35.4F, 25.6F, 35.5F);
        this.cubicTo(path, 24.9F, 36.7F, 24.3F, 38.1F, 23.9F, 39.5F);
        this.cubicTo(path, 23.7F, 39.5F, 23.5F, 39.4F, 23.3F, 39.4F);
        this.cubicTo(path, 21.0F, 39.4F, 19.0F, 41.3F, 19.0F, 43.7F);
        this.cubicTo(path, 19.0F, 46.0F, 20.9F, 47.9F, 23.3F, 47.9F);
        this.cubicTo(path, 23.5F, 47.9F, 23.6F, 47.9F, 23.8F, 47.8F);
        this.cubicTo(path, 24.2F, 49.3F, 24.7F, 50.6F, 25.4F, 51.9F);
        this.cubicTo(path, 25.2F, 52.0F, 25.1F, 52.1F, 24.9F, 52.3F);
        this.cubicTo(path, 23.2F, 54.0F, 23.2F, 56.7F, 24.9F, 58.3F);
        this.cubicTo(path, 26.6F, 60.0F, 29.3F, 60.0F, 30.9F, 58.3F);
        this.cubicTo(path, 31.0F, 58.2F, 31.1F, 58.1F, 31.2F, 58.0F);
        this.cubicTo(path, 32.6F, 58.8F, 34.0F, 59.5F, 35.6F, 59.9F);
        this.cubicTo(path, 35.6F, 60.1F, 35.5F, 60.3F, 35.5F, 60.5F);
        this.cubicTo(path, 35.5F, 62.8F, 37.4F, 64.8F, 39.8F, 64.8F);
        this.cubicTo(path, 42.1F, 64.8F, 44.1F, 62.9F, 44.1F, 60.5F);
        this.cubicTo(path, 44.1F, 60.3F, 44.1F, 60.1F, 44.0F, 59.9F);
        this.cubicTo(path, 45.5F, 59.5F, 47.0F, 58.9F, 48.3F, 58.1F);
        this.cubicTo(path, 48.4F, 58.2F, 48.4F, 58.3F, 48.5F, 58.3F);
        this.cubicTo(path, 50.2F, 60.0F, 52.9F, 60.0F, 54.5F, 58.3F);
        this.cubicTo(path, 56.2F, 56.6F, 56.2F, 53.9F, 54.5F, 52.3F);
        this.cubicTo(path, 54.4F, 52.2F, 54.3F, 52.1F, 54.2F, 52.1F);
        this.cubicTo(path, 54.9F, 50.8F, 55.5F, 49.4F, 55.9F, 47.9F);
        this.cubicTo(path, 56.1F, 47.9F, 56.2F, 48.0F, 56.4F, 48.0F);
        this.cubicTo(path, 58.7F, 48.0F, 60.7F, 46.1F, 60.7F, 43.8F);
        this.cubicTo(path, 60.8F, 41.3F, 58.9F, 39.4F, 56.6F, 39.4F);
        // The last cubic already ends at the start point (56.6,39.4). close() makes the stroke
        // join there instead of ending in two caps.
        path.close();
        
        c.drawPath(path, p);
        
        p.setColor(colors[1]);
        setStrokeWidth(p, 3.0F);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);

        path = obtainPath(l);
        
        // A ring of radius 8.8 about (40,43.7), running from (40,52.5) through the left, top and
        // right. It stops at (45.5,50.6), so an opening about 5.8 units wide stays on its lower
        // right.
        this.moveTo(path, 40.0F, 52.5F);
        this.cubicTo(path, 35.2F, 52.5F, 31.2F, 48.6F, 31.2F, 43.7F);
        this.cubicTo(path, 31.2F, 38.8F, 35.1F, 34.9F, 40.0F, 34.9F);
        this.cubicTo(path, 44.9F, 34.9F, 48.8F, 38.8F, 48.8F, 43.7F);
        this.cubicTo(path, 48.8F, 46.5F, 47.5F, 49.0F, 45.5F, 50.6F);

        c.drawPath(path, p);

        // Called only after both drawPath calls have used the paint and paths.
        recycle(l);
    }
}
