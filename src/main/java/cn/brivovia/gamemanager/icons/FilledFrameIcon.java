/*
 * Fills one path of seven closed contours in one color: a frame with a cut top-right corner, a
 * flap in that corner, three bars inside the frame and a small triangle outside it. All contours
 * go into one Path and one drawPath call under WINDING, so what gets filled depends on the
 * direction of each contour. The Paint passes through obtainPaint and then two copyPaint calls,
 * and recycle(l) follows the draw.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgIcon;

public final class FilledFrameIcon extends SvgIcon {
    public FilledFrameIcon() {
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
        p.setStyle(Paint.Style.FILL);
        p = copyPaint(l, p);
        p.setColor(colors[0]);
        // The second copyPaint receives the paint after its color is set; the draw uses what this
        // call returns.
        p = copyPaint(l, p);

        Path path = obtainPath(l);
        
        // A triangle from (59,65) to (65,59), outside the frame's right edge at x 59.
        this.moveTo(path, 59.0F, 65.0F);
        this.lineTo(path, 65.0F, 65.0F);
        this.lineTo(path, 65.0F, 59.0F);
        this.lineTo(path, 59.0F, 65.0F);
        path.close();
        
        // A bar from x 32 to 50 and y 52 to 55 with half-round ends. It lies inside the frame's
        // opening, where the two frame contours cancel, so its own winding of ±1 fills it
        // whichever way it is traced.
        this.moveTo(path, 48.7F, 52.0F);
        this.lineTo(path, 33.3F, 52.0F);
        this.cubicTo(path, 32.6F, 52.0F, 32.0F, 52.7F, 32.0F, 53.5F);
        this.cubicTo(path, 32.0F, 54.3F, 32.6F, 55.0F, 33.3F, 55.0F);
        this.lineTo(path, 48.7F, 55.0F);
        this.cubicTo(path, 49.4F, 55.0F, 50.0F, 54.3F, 50.0F, 53.5F);
        this.cubicTo(path, 50.0F, 52.7F, 49.4F, 52.0F, 48.7F, 52.0F);
        path.close();
        
        // The outer frame has rounded corners of radius about 5.3, and its top-right corner is cut
        // diagonally from (59,33.6) to (48.4,23).
        this.moveTo(path, 28.3F, 23.0F);
        this.cubicTo(path, 25.4F, 23.0F, 23.0F, 25.4F, 23.0F, 28.3F);
        this.lineTo(path, 23.0F, 59.7F);
        this.cubicTo(path, 23.0F, 62.6F, 25.4F, 65.0F, 28.3F, 65.0F);
        this.lineTo(path, 53.7F, 65.0F);
        this.cubicTo(path, 56.6F, 65.0F, 59.0F, 62.6F, 59.0F, 59.7F);
        this.lineTo(path, 59.0F, 33.6F);
        this.lineTo(path, 48.4F, 23.0F);
        this.lineTo(path, 28.3F, 23.0F);
        path.close();

        // The inner frame is traced opposite to the outer one, so their windings cancel inside it.
        // Only the band between the two, about 3 units wide (for example x 23 to 26.1 on the
        // left), is filled.
        this.moveTo(path, 56.0F, 59.4F);
        this.cubicTo(path, 56.0F, 60.8F, 54.8F, 62.0F, 53.4F, 62.0F);
        this.lineTo(path, 28.7F, 62.0F);
        this.cubicTo(path, 27.2F, 62.0F, 26.1F, 60.8F, 26.1F, 59.4F);
        this.lineTo(path, 26.1F, 28.7F);
        this.cubicTo(path, 26.1F, 27.2F, 27.3F, 26.0F, 28.7F, 26.0F);
        this.lineTo(path, 45.0F, 26.0F);
        this.cubicTo(path, 45.0F, 29.2F, 45.0F, 31.0F, 45.0F, 31.0F);
        this.cubicTo(path, 45.0F, 33.9F, 48.1F, 37.0F, 51.0F, 37.0F);
        this.lineTo(path, 56.0F, 37.0F);
        this.lineTo(path, 56.0F, 59.4F);
        path.close();
        
        // A flap in the cut corner from (48,27) to (55,34). Like the bars, it is filled because it
        // sits in the region where the frame windings cancel.
        this.moveTo(path, 51.1F, 34.0F);
        this.cubicTo(path, 49.6F, 34.0F, 48.0F, 32.8F, 48.0F, 31.3F);
        this.lineTo(path, 48.0F, 27.0F);
        this.lineTo(path, 55.0F, 34.0F);
        this.lineTo(path, 51.1F, 34.0F);
        path.close();

        // A second bar, the same size as the first, at y 44 to 47.
        this.moveTo(path, 48.7F, 44.0F);
        this.lineTo(path, 33.3F, 44.0F);
        this.cubicTo(path, 32.6F, 44.0F, 32.0F, 44.7F, 32.0F, 45.5F);
        this.cubicTo(path, 32.0F, 46.3F, 32.6F, 47.0F, 33.3F, 47.0F);
        this.lineTo(path, 48.7F, 47.0F);
        this.cubicTo(path, 49.4F, 47.0F, 50.0F, 46.3F, 50.0F, 45.5F);
        this.cubicTo(path, 50.0F, 44.7F, 49.4F, 44.0F, 48.7F, 44.0F);
        path.close();

        // A shorter bar from x 32 to 43 and y 36 to 39, started on its lower edge; its direction
        // does not matter, for the same reason as the other bars.
        this.moveTo(path, 33.3F, 39.0F);
        this.lineTo(path, 41.7F, 39.0F);
        this.cubicTo(path, 42.4F, 39.0F, 43.0F, 38.3F, 43.0F, 37.5F);
        this.cubicTo(path, 43.0F, 36.7F, 42.4F, 36.0F, 41.7F, 36.0F);
        this.lineTo(path, 33.3F, 36.0F);
        this.cubicTo(path, 32.6F, 36.0F, 32.0F, 36.7F, 32.0F, 37.5F);
        this.cubicTo(path, 32.0F, 38.3F, 32.6F, 39.0F, 33.3F, 39.0F);
        path.close();

        path.setFillType(Path.FillType.WINDING);
        c.drawPath(path, p);

        recycle(l);
    }

}
