/*
 * Draws a filled circle for a 40 by 40 space. The constructor records the size, the flags and the
 * single colour, and render builds the outline from four cubic curves and fills it on the given
 * canvas.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

/**
 * Placeholder art for ng_live_fullscreen_btn_color: a filled circle in its own colour. Flag 8: it
 * is recoloured by its users, so each gets an instance of its own.
 */
public final class NgLiveFullscreenBtnColor extends SvgLoader {

    public NgLiveFullscreenBtnColor() {
        mode = 0;
        width = 40;
        height = 40;
        flags = 8;
        colors = new int[]{0xffc163c6};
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
        // The path starts at the rightmost point (38, 20), which is 18 from the centre. The last
        // curve ends back at this point, and close() then seals the outline.
        moveTo(path, 38.0F, 20.0F);
        cubicTo(path, 38.0F, 29.9F, 29.9F, 38.0F, 20.0F, 38.0F);
        cubicTo(path, 10.1F, 38.0F, 2.0F, 29.9F, 2.0F, 20.0F);
        cubicTo(path, 2.0F, 10.1F, 10.1F, 2.0F, 20.0F, 2.0F);
        cubicTo(path, 29.9F, 2.0F, 38.0F, 10.1F, 38.0F, 20.0F);
        path.close();
        canvas.drawPath(path, paint);
        recycle(looper);
    }
}
