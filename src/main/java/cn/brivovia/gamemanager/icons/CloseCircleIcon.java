/*
 * Fills one path, a circle with an X-shaped contour inside it, in semi-transparent black (alpha
 * 0xB3 out of 0xFF), then recycles through the Looper. The shape comes only from constant
 * coordinates in the 40 by 40 box.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgIcon;

public final class CloseCircleIcon extends SvgIcon {
    public CloseCircleIcon() {
        mode = 0;
        
        width = 40;
        height = 40;
        
        flags = 0;
        colors = new int[] { 0xB3000000 };
    }

    @Override
    public final void render(Object... params) {
        // params must hold a Canvas at index 0 and a Looper at index 1.
        final Canvas c = (Canvas) params[0];
        final Looper l = (Looper) params[1];

        Paint p = obtainPaint(l);
        p.setFlags(389);
        p.setStyle(Paint.Style.FILL);
        p = copyPaint(l, p);
        p.setColor(colors[0]);

        Path path = obtainPath(l);
        
        // Four cubics approximate a circle of radius 16 centred on (20,20), running top, left,
        // bottom, right.
        this.moveTo(path, 20.0F, 4.0F);
        this.cubicTo(path, 11.2F, 4.0F, 4.0F, 11.2F, 4.0F, 20.0F);
        this.cubicTo(path, 4.0F, 28.8F, 11.2F, 36.0F, 20.0F, 36.0F);
        this.cubicTo(path, 28.8F, 36.0F, 36.0F, 28.8F, 36.0F, 20.0F);
        this.cubicTo(path, 36.0F, 11.2F, 28.8F, 4.0F, 20.0F, 4.0F);
        path.close();
        // The X is traced the opposite way round from the circle, so under WINDING its inside has
        // winding number 0 and stays unfilled, leaving the X as a cut-out. Reversing either
        // contour would fill it in.
        this.moveTo(path, 27.1F, 25.7F);
        this.lineTo(path, 25.7F, 27.1F);
        this.lineTo(path, 20.0F, 21.4F);
        this.lineTo(path, 14.3F, 27.1F);
        this.lineTo(path, 12.9F, 25.7F);
        this.lineTo(path, 18.6F, 20.0F);
        this.lineTo(path, 12.9F, 14.3F);
        this.lineTo(path, 14.3F, 12.9F);
        this.lineTo(path, 20.0F, 18.6F);
        this.lineTo(path, 25.7F, 12.9F);
        this.lineTo(path, 27.1F, 14.3F);
        this.lineTo(path, 21.4F, 20.0F);
        this.lineTo(path, 27.1F, 25.7F);
        path.close();
        path.setFillType(Path.FillType.WINDING);

        c.drawPath(path, p);

        recycle(l);
    }
}
