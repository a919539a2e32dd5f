/*
 * Fills a horizontal pill whose length follows the bounds passed in, and reports 20 units of right
 * padding. render first runs computeBounds on the Rect in params[2], writing into this.bounds with
 * scaleX and scaleY. It then reads this.bounds.width() for every right-hand coordinate, so
 * computeBounds must come before the path is built.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Looper;

import cn.elravo.svg.SvgIcon;

public final class RoundedButtonIcon extends SvgIcon {
    public RoundedButtonIcon() {
        mode = 1;
        width = 111;
        height = 88;
        // Created once here and filled by computeBounds on each render call.
        bounds = new Rect();
        
        flags = 0;
        colors = new int[] { 0xFFFFFFFF };
    }

    @Override
    public final void render(Object... params) {
        final Canvas c = (Canvas) params[0];
        final Looper l = (Looper) params[1];

        // params[2] must be a Rect, along with the Canvas at index 0 and the Looper at index 1.
        computeBounds((Rect) params[2], this.bounds, scaleX, scaleY);
        
        Paint p = obtainPaint(l);
        p.setFlags(389);
        p.setStyle(Paint.Style.FILL);
        p = copyPaint(l, p);
        p.setColor(colors[0]);

        Path path = obtainPath(l);
        
        // The right-hand coordinates follow the bounds width beyond the 112-unit design width
        this.moveTo(path, 82.0F + (this.bounds.width() - 112.0F) * 1.0F, 74.0F);
        // Worked example: with a bounds width of 200 the offset is 88, so the straight edges end
        // at x 170 and the right end reaches x 200. The left cap stays a radius-30 half round from
        // x 0 to 30. The height stays at y 14 to 74 whatever the bounds height.
        this.lineTo(path, 30.0F, 74.0F);
        this.cubicTo(path, 13.5F, 74.0F, 0.0F, 60.5F, 0.0F, 44.0F);
        this.lineTo(path, 0.0F, 44.0F);
        this.cubicTo(path, 0.0F, 27.5F, 13.5F, 14.0F, 30.0F, 14.0F);
        this.lineTo(path, 82.0F + (this.bounds.width() - 112.0F) * 1.0F, 14.0F);
        this.cubicTo(path, 98.5F + (this.bounds.width() - 112.0F) * 1.0F, 14.0F, 112.0F + (this.bounds.width() - 112.0F) * 1.0F, 27.5F, 112.0F + (this.bounds.width() - 112.0F) * 1.0F, 44.0F);
        this.lineTo(path, 112.0F + (this.bounds.width() - 112.0F) * 1.0F, 44.0F);
        this.cubicTo(path, 112.0F + (this.bounds.width() - 112.0F) * 1.0F, 60.5F, 98.5F + (this.bounds.width() - 112.0F) * 1.0F, 74.0F, 82.0F + (this.bounds.width() - 112.0F) * 1.0F, 74.0F);
        path.close();
        path.setFillType(Path.FillType.WINDING);
        c.drawPath(path, p);

        recycle(l);
    }

    @Override
    public final boolean getPadding(Rect r) {
        // Overwrites all four sides of the caller's Rect. It returns true here because right is
        // 20, and the OR of the sides is nonzero only when some side is nonzero.
        r.left = 0;
        r.top = 0;
        r.right = 20;
        r.bottom = 0;
        
        return (r.left | r.top | r.right | r.bottom) != 0;
    }

}
