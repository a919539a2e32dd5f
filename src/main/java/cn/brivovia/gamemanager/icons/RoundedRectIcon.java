/*
 * Draws a 100 by 44 pill-ended tab: a filled background, then a 1-unit ring around it in
 * colors[1], both drawn with one reused fill paint.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class RoundedRectIcon extends SvgLoader {
        public  RoundedRectIcon() {
                mode = 0;
                width = 100;
                height = 44;
                flags = 0;
                colors = new int[]{-16777216, 1291845631};
        }

        @Override
        public final void render(Object... drawArgs) {
                Canvas canvas = (Canvas) drawArgs[0];
                Looper looper = (Looper) drawArgs[1];
                Paint fillPaint = obtainPaint(looper);
                fillPaint.setFlags(389);
                fillPaint.setStyle(Paint.Style.FILL);
                Paint shapePaint = copyPaint(looper, fillPaint);
                shapePaint.setColor(1277368341);
                Path backgroundPath = obtainPath(looper);
                // The left end is a half circle of radius 21.5 centred at (22, 22); the shape runs
                // from x 0.5 to 100.5 and y 0.5 to 43.5. Its colour is a literal, not an entry of
                // colors.
                moveTo(backgroundPath, 22.0f, 43.5f);
                cubicTo(backgroundPath, 10.1f, 43.5f, 0.5f, 33.9f, 0.5f, 22.0f);
                cubicTo(backgroundPath, 0.5f, 10.1f, 10.1f, 0.5f, 22.0f, 0.5f);
                lineTo(backgroundPath, 100.5f, 0.5f);
                lineTo(backgroundPath, 100.5f, 43.5f);
                lineTo(backgroundPath, 22.0f, 43.5f);
                backgroundPath.close();
                backgroundPath.setFillType(Path.FillType.WINDING);
                canvas.drawPath(backgroundPath, shapePaint);
                shapePaint.setColor(colors[1]);
                Path borderPath = obtainPath(looper);
                // The inner contour (x 1 to 100, radius 21) goes down the right side, and the
                // outer one (x 0 to 101, radius 22) goes up it, the opposite way round. Under
                // WINDING they cancel inside the inner contour, so only the 1-unit band between
                // them is filled.
                moveTo(borderPath, 100.0f, 1.0f);
                lineTo(borderPath, 100.0f, 43.0f);
                lineTo(borderPath, 22.0f, 43.0f);
                cubicTo(borderPath, 10.4f, 43.0f, 1.0f, 33.6f, 1.0f, 22.0f);
                cubicTo(borderPath, 1.0f, 10.4f, 10.4f, 1.0f, 22.0f, 1.0f);
                lineTo(borderPath, 100.0f, 1.0f);
                moveTo(borderPath, 101.0f, 0.0f);
                lineTo(borderPath, 22.0f, 0.0f);
                cubicTo(borderPath, 9.9f, 0.0f, 0.0f, 9.9f, 0.0f, 22.0f);
                cubicTo(borderPath, 0.0f, 34.1f, 9.9f, 44.0f, 22.0f, 44.0f);
                lineTo(borderPath, 101.0f, 44.0f);
                lineTo(borderPath, 101.0f, 0.0f);
                lineTo(borderPath, 101.0f, 0.0f);
                borderPath.close();
                borderPath.setFillType(Path.FillType.WINDING);
                canvas.drawPath(borderPath, shapePaint);
                recycle(looper);
        }
}
