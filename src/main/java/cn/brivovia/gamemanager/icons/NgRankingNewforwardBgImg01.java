/*
 * Fills a 375 by 150 rectangle, covering the whole declared box, with the one colour set in the
 * constructor.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

/**
 * Placeholder art for ng_ranking_newforward_bg_img_01: a filled rectangle in its own colour.
 */
public final class NgRankingNewforwardBgImg01 extends SvgLoader {

    public NgRankingNewforwardBgImg01() {
        mode = 0;
        width = 375;
        height = 150;
        flags = 0;
        colors = new int[]{0xffa5c663};
    }

    @Override
    public final void render(Object... args) {
        // args[0] must be a Canvas and args[1] a Looper; fewer arguments or other types throw
        // before any drawing.
        Canvas canvas = (Canvas) args[0];
        Looper looper = (Looper) args[1];
        Paint paint = obtainPaint(looper);
        paint.setFlags(389);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colors[0]);
        Path path = obtainPath(looper);
        moveTo(path, 0.0F, 0.0F);
        lineTo(path, 375.0F, 0.0F);
        lineTo(path, 375.0F, 150.0F);
        lineTo(path, 0.0F, 150.0F);
        // close adds the fourth edge from (0, 150) back to (0, 0), matching the width and height
        // set in the constructor.
        path.close();
        canvas.drawPath(path, paint);
        recycle(looper);
    }
}
