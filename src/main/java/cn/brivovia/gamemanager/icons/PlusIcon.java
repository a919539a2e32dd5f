/*
 * Draws a plus sign in an 80 by 88 box as two 3-unit round-capped strokes, each coloured by its
 * own entry of colors.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class PlusIcon extends SvgLoader {
        public  PlusIcon() {
                mode = 0;
                width = 80;
                height = 88;
                flags = 0;
                colors = new int[]{-16777216, -16777216};
        }

        @Override
        public final void render(Object... args) {
                Looper looper = (Looper) args[1];
                Paint strokePaint = obtainPaint((Looper) args[1]);
                strokePaint.setFlags(389);
                strokePaint.setStyle(Paint.Style.STROKE);
                Paint linePaint = copyPaint(looper, strokePaint);
                linePaint.setColor(colors[0]);
                setStrokeWidth(linePaint, 3.0f);
                linePaint.setStrokeCap(Paint.Cap.ROUND);
                linePaint.setStrokeJoin(Paint.Join.ROUND);
                Path verticalPath = obtainPath(looper);
                // Both strokes are 36 long (26 to 62 and 22 to 58) and cross at (40, 44), the
                // centre of the 80 by 88 box.
                moveTo(verticalPath, 40.0f, 26.0f);
                lineTo(verticalPath, 40.0f, 62.0f);
                ((Canvas) args[0]).drawPath(verticalPath, linePaint);
                // The paint is changed only after the vertical stroke is drawn, so colors[1]
                // applies to the horizontal stroke alone.
                linePaint.setColor(colors[1]);
                setStrokeWidth(linePaint, 3.0f);
                linePaint.setStrokeCap(Paint.Cap.ROUND);
                linePaint.setStrokeJoin(Paint.Join.ROUND);
                Path horizontalPath = obtainPath(looper);
                moveTo(horizontalPath, 22.0f, 44.0f);
                lineTo(horizontalPath, 58.0f, 44.0f);
                ((Canvas) args[0]).drawPath(horizontalPath, linePaint);
                recycle(looper);
        }
}
