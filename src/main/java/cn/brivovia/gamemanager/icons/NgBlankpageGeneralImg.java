/*
 * Covers the full 240 by 200 area in a single colour, drawing a closed four-corner Path onto the
 * Canvas given as the first render argument.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

/**
 * Placeholder art for ng_blankpage_general_img: a filled rectangle in its own colour.
 */
public final class NgBlankpageGeneralImg extends SvgLoader {

    public NgBlankpageGeneralImg() {
        mode = 0;
        width = 240;
        height = 200;
        flags = 0;
        colors = new int[]{0xffb9c663};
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
        moveTo(path, 0.0F, 0.0F);
        // The corners (240, 0), (240, 200) and (0, 200) mirror width and height, so the rectangle
        // always fills exactly the declared box.
        lineTo(path, 240.0F, 0.0F);
        lineTo(path, 240.0F, 200.0F);
        lineTo(path, 0.0F, 200.0F);
        path.close();
        canvas.drawPath(path, paint);
        recycle(looper);
    }
}
