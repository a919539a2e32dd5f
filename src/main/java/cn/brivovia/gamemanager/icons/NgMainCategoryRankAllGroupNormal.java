/*
 * Fills one circle in the shade held in colors[0] within a 40 by 40 box. The constructor sets the
 * box and the colour, and render casts its arguments, builds four quarter arcs and fills them.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

/**
 * Placeholder art for ng_main_category_rank_all_group_normal: a filled circle in the plain shade
 * of its colour, for the normal state.
 */
public final class NgMainCategoryRankAllGroupNormal extends SvgLoader {

    public NgMainCategoryRankAllGroupNormal() {
        mode = 0;
        width = 40;
        height = 40;
        // Zero, unlike the flag-8 icons that are recoloured.
        flags = 0;
        colors = new int[]{0xff9163c6};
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
        moveTo(path, 38.0F, 20.0F);
        // This quarter runs from (38, 20) down to (20, 38), both points 18 from the centre.
        cubicTo(path, 38.0F, 29.9F, 29.9F, 38.0F, 20.0F, 38.0F);
        cubicTo(path, 10.1F, 38.0F, 2.0F, 29.9F, 2.0F, 20.0F);
        cubicTo(path, 2.0F, 10.1F, 10.1F, 2.0F, 20.0F, 2.0F);
        cubicTo(path, 29.9F, 2.0F, 38.0F, 10.1F, 38.0F, 20.0F);
        path.close();
        canvas.drawPath(path, paint);
        recycle(looper);
    }
}
