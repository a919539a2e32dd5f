/*
 * Draws a single stroked chevron in a 70 by 88 box: render builds one open three-point path,
 * strokes it 3 units wide with round caps and joins in colors[0], then calls recycle with the same
 * Looper.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class ChevronLeftIcon extends SvgLoader {
        public  ChevronLeftIcon() {
                mode = 0;
                width = 70;
                height = 88;
                flags = 0;
                colors = new int[]{-16777216};
        }

        @Override
        public final void render(Object... args) {
                // args must hold a Canvas at index 0 and a Looper at index 1; a shorter array or
                // other types throws before anything is drawn.
                Looper looper = (Looper) args[1];
                Paint strokePaint = obtainPaint((Looper) args[1]);
                strokePaint.setFlags(389);
                strokePaint.setStyle(Paint.Style.STROKE);
                Paint linePaint = copyPaint(looper, strokePaint);
                linePaint.setColor(colors[0]);
                setStrokeWidth(linePaint, 3.0f);
                linePaint.setStrokeCap(Paint.Cap.ROUND);
                linePaint.setStrokeJoin(Paint.Join.ROUND);
                Path chevronPath = obtainPath(looper);
                // The tip at x 27.6 sits 16.8 left of both ends, and y 43 is midway between 27 and
                // 59, so the two arms mirror each other.
                moveTo(chevronPath, 44.4f, 27.0f);
                lineTo(chevronPath, 27.6f, 43.0f);
                lineTo(chevronPath, 44.4f, 59.0f);
                chevronPath.setFillType(Path.FillType.WINDING);
                ((Canvas) args[0]).drawPath(chevronPath, linePaint);
                recycle(looper);
        }
}
