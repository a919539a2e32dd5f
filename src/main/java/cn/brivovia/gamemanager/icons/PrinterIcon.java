/*
 * Draws a printer-like outline in an 80 by 88 box from five paths, each stroked 3 wide and
 * coloured by its own entry of colors in drawing order. The closed top piece uses a paint with
 * default caps, while the open base and the three uprights share a second round-capped paint whose
 * colour is reset before each draw. The Canvas and Looper come from args[0] and args[1], and
 * recycle is called with the looper after the last draw.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class PrinterIcon extends SvgLoader {
        public  PrinterIcon() {
                mode = 0;
                width = 80;
                height = 88;
                flags = 0;
                colors = new int[]{-16777216, -16777216, -16777216, -16777216, -16777216};
        }

        @Override
        public final void render(Object... args) {
                Looper looper = (Looper) args[1];
                Paint strokePaint = obtainPaint((Looper) args[1]);
                strokePaint.setFlags(389);
                strokePaint.setStyle(Paint.Style.STROKE);
                Paint outlinePaint = copyPaint(looper, strokePaint);
                outlinePaint.setColor(colors[0]);
                setStrokeWidth(outlinePaint, 3.0f);
                Path topPath = obtainPath(looper);
                // Closed outline: a tab from x 36 to 45 rising to y 21 sits on a bar from x 21 to
                // 60 and y 34 to 44, with radius-3 corners on the bar and tab top.
                moveTo(topPath, 57.0f, 34.0f);
                lineTo(topPath, 45.0f, 34.0f);
                lineTo(topPath, 45.0f, 24.0f);
                cubicTo(topPath, 45.0f, 22.0f, 43.9f, 21.0f, 42.0f, 21.0f);
                lineTo(topPath, 39.0f, 21.0f);
                cubicTo(topPath, 37.0f, 21.0f, 36.0f, 22.0f, 36.0f, 24.0f);
                lineTo(topPath, 36.0f, 34.0f);
                lineTo(topPath, 24.0f, 34.0f);
                cubicTo(topPath, 22.0f, 34.0f, 21.0f, 35.0f, 21.0f, 37.0f);
                lineTo(topPath, 21.0f, 41.0f);
                cubicTo(topPath, 21.0f, 43.0f, 22.0f, 44.0f, 24.0f, 44.0f);
                lineTo(topPath, 57.0f, 44.0f);
                cubicTo(topPath, 59.0f, 44.0f, 60.0f, 43.0f, 60.0f, 41.0f);
                lineTo(topPath, 60.0f, 37.0f);
                cubicTo(topPath, 60.0f, 35.0f, 59.0f, 34.0f, 57.0f, 34.0f);
                topPath.close();
                ((Canvas) args[0]).drawPath(topPath, outlinePaint);
                Paint linePaint = copyPaint(looper, strokePaint);
                linePaint.setColor(colors[1]);
                setStrokeWidth(linePaint, 3.0f);
                linePaint.setStrokeCap(Paint.Cap.ROUND);
                Path basePath = obtainPath(looper);
                // The base is left open at y 48 on both sides, so the round caps finish its two
                // upper ends; its bottom runs along y 63 from 57.5 to 24.5.
                moveTo(basePath, 58.5f, 48.0f);
                cubicTo(basePath, 58.5f, 48.0f, 58.5f, 51.2f, 58.5f, 55.0f);
                cubicTo(basePath, 58.5f, 56.7f, 59.5f, 59.7f, 59.5f, 61.0f);
                cubicTo(basePath, 59.5f, 62.3f, 58.6f, 63.0f, 57.5f, 63.0f);
                lineTo(basePath, 24.5f, 63.0f);
                cubicTo(basePath, 23.4f, 63.0f, 22.5f, 62.2f, 22.5f, 61.0f);
                cubicTo(basePath, 22.5f, 59.8f, 23.5f, 56.8f, 23.5f, 55.1f);
                cubicTo(basePath, 23.5f, 51.3f, 23.5f, 48.0f, 23.5f, 48.0f);
                ((Canvas) args[0]).drawPath(basePath, linePaint);
                linePaint.setColor(colors[2]);
                setStrokeWidth(linePaint, 3.0f);
                linePaint.setStrokeCap(Paint.Cap.ROUND);
                Path leftLinePath = obtainPath(looper);
                // The three uprights at x 31.3, 40.6 and 50.3 start on the base's bottom at y 63
                // and rise 10.9 to y 52.1, about 9.5 apart.
                moveTo(leftLinePath, 31.3f, 63.0f);
                lineTo(leftLinePath, 31.3f, 52.1f);
                ((Canvas) args[0]).drawPath(leftLinePath, linePaint);
                linePaint.setColor(colors[3]);
                setStrokeWidth(linePaint, 3.0f);
                linePaint.setStrokeCap(Paint.Cap.ROUND);
                Path middleLinePath = obtainPath(looper);
                moveTo(middleLinePath, 40.6f, 63.0f);
                lineTo(middleLinePath, 40.6f, 52.1f);
                ((Canvas) args[0]).drawPath(middleLinePath, linePaint);
                linePaint.setColor(colors[4]);
                setStrokeWidth(linePaint, 3.0f);
                linePaint.setStrokeCap(Paint.Cap.ROUND);
                Path rightLinePath = obtainPath(looper);
                moveTo(rightLinePath, 50.3f, 63.0f);
                lineTo(rightLinePath, 50.3f, 52.1f);
                ((Canvas) args[0]).drawPath(rightLinePath, linePaint);
                recycle(looper);
        }
}
