/*
 * Fills a 72 by 32 rectangle with colors[0], covering the whole declared space from corner to
 * corner.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

/**
 * Placeholder art for ng_officalcomment_tag: a filled rectangle in its own colour.
 */
public final class NgOfficalcommentTag extends SvgLoader {

    public NgOfficalcommentTag() {
        mode = 0;
        // The width and height match the rectangle's corners in render, so the fill runs edge to
        // edge with no margin.
        width = 72;
        height = 32;
        flags = 0;
        colors = new int[]{0xffc663b6};
    }

    @Override
    public final void render(Object... args) {
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colors[0]);
        Path path = obtainPath(looper);
        // The corners go top-left, top-right, bottom-right, bottom-left, and close() adds the
        // final edge back to (0, 0).
        moveTo(path, 0.0F, 0.0F);
        lineTo(path, 72.0F, 0.0F);
        lineTo(path, 72.0F, 32.0F);
        lineTo(path, 0.0F, 32.0F);
        path.close();
        canvas.drawPath(path, paint);
        recycle(looper);
    }
}
