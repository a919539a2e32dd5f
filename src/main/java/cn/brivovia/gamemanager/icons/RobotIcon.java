/*
 * Draws the outline of the same three-body robot as the gradient version, but as three separately
 * stroked paths coloured by colors[0] to colors[2], then three filled rounded bars coloured by
 * colors[3] to colors[5]. Two saves and two cancelling translations come before drawing and two
 * restores after, so drawing happens in the icon's own 56 by 56 coordinates. Paints, paths and
 * matrices come from helpers keyed by the Looper in args[1], and recycle is called with it after
 * the last draw.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class RobotIcon extends SvgLoader {
        public RobotIcon() {
                mode = 0;
                width = 56;
                height = 56;
                flags = 0;
                colors = new int[]{-16777216, -16777216, -16777216, -14540254, -14540254, -14540254};
        }

        @Override
        public final void render(Object... argsOfDraw) {
                Canvas canvas = (Canvas)argsOfDraw[0];
                Looper looper = (Looper)argsOfDraw[1];
                Matrix shiftMatrix = obtainMatrix(looper);
                // The (-20, -10) and (20, 10) translations are concatenated one after the other
                // and cancel, so the coordinates below are used unchanged.
                translate(shiftMatrix, -20.0f, -10.0f);
                Matrix unshiftMatrix = obtainMatrix(looper);
                translate(unshiftMatrix, 20.0f, 10.0f);
                Paint fillPaint = obtainPaint(looper);
                fillPaint.setFlags(389);
                fillPaint.setStyle(Paint.Style.FILL);
                Paint strokePaint = obtainPaint(looper);
                strokePaint.setFlags(389);
                strokePaint.setStyle(Paint.Style.STROKE);
                // thinStrokePaint serves only as the base for outlinePaint, which sets its width
                // to 3.
                Paint thinStrokePaint = copyPaint(looper, strokePaint);
                setStrokeWidth(thinStrokePaint, 1.0f);
                canvas.save();
                canvas.concat(shiftMatrix);
                canvas.save();
                canvas.concat(unshiftMatrix);
                Paint outlinePaint = copyPaint(looper, thinStrokePaint);
                outlinePaint.setColor(colors[0]);
                setStrokeWidth(outlinePaint, 3.0f);
                Path leftPath = obtainPath(looper);
                // The left body spans x 6.5 to 19.5 and y 23.5 to 50.5 and is rounded on its outer
                // side only.
                moveTo(leftPath, 19.5f, 50.5f);
                lineTo(leftPath, 10.5f, 50.5f);
                cubicTo(leftPath, 8.2f, 50.5f, 6.5f, 48.2f, 6.5f, 45.6f);
                lineTo(leftPath, 6.5f, 28.4f);
                cubicTo(leftPath, 6.5f, 25.8f, 8.2f, 23.5f, 10.5f, 23.5f);
                lineTo(leftPath, 19.5f, 23.5f);
                lineTo(leftPath, 19.5f, 50.5f);
                leftPath.close();
                canvas.drawPath(leftPath, outlinePaint);
                // outlinePaint is recoloured between draws, so each body takes the colour set just
                // before its drawPath.
                outlinePaint.setColor(colors[1]);
                setStrokeWidth(outlinePaint, 3.0f);
                Path rightPath = obtainPath(looper);
                moveTo(rightPath, 45.5f, 50.5f);
                lineTo(rightPath, 36.5f, 50.5f);
                lineTo(rightPath, 36.5f, 23.5f);
                lineTo(rightPath, 45.5f, 23.5f);
                cubicTo(rightPath, 47.8f, 23.5f, 49.5f, 25.8f, 49.5f, 28.4f);
                lineTo(rightPath, 49.5f, 45.6f);
                cubicTo(rightPath, 49.5f, 48.2f, 47.8f, 50.5f, 45.5f, 50.5f);
                rightPath.close();
                canvas.drawPath(rightPath, outlinePaint);
                outlinePaint.setColor(colors[2]);
                setStrokeWidth(outlinePaint, 3.0f);
                Path centerPath = obtainPath(looper);
                // The centre body shares its x 19.5 and x 36.5 edges with the side bodies; because
                // it is drawn last, its colour covers theirs along those shared strokes.
                moveTo(centerPath, 36.5f, 50.5f);
                lineTo(centerPath, 19.5f, 50.5f);
                lineTo(centerPath, 19.5f, 10.5f);
                cubicTo(centerPath, 19.5f, 7.7f, 21.7f, 5.5f, 24.5f, 5.5f);
                lineTo(centerPath, 31.5f, 5.5f);
                cubicTo(centerPath, 34.3f, 5.5f, 36.5f, 7.7f, 36.5f, 10.5f);
                lineTo(centerPath, 36.5f, 50.5f);
                centerPath.close();
                canvas.drawPath(centerPath, outlinePaint);
                Paint dotPaint = copyPaint(looper, fillPaint);
                dotPaint.setColor(colors[3]);
                Path topDotPath = obtainPath(looper);
                // The top bar spans x 25 to 31 and y 10 to 14 with corner radius 2, centred on the
                // centre body's x of 28.
                moveTo(topDotPath, 25.0f, 12.0f);
                cubicTo(topDotPath, 25.0f, 10.9f, 25.9f, 10.0f, 27.0f, 10.0f);
                lineTo(topDotPath, 29.0f, 10.0f);
                cubicTo(topDotPath, 30.1f, 10.0f, 31.0f, 10.9f, 31.0f, 12.0f);
                lineTo(topDotPath, 31.0f, 12.0f);
                cubicTo(topDotPath, 31.0f, 13.1f, 30.1f, 14.0f, 29.0f, 14.0f);
                lineTo(topDotPath, 27.0f, 14.0f);
                cubicTo(topDotPath, 25.9f, 14.0f, 25.0f, 13.1f, 25.0f, 12.0f);
                lineTo(topDotPath, 25.0f, 12.0f);
                topDotPath.close();
                canvas.drawPath(topDotPath, dotPaint);
                dotPaint.setColor(colors[4]);
                Path rightDotPath = obtainPath(looper);
                // The right bar at x 41 to 45 lies inside the right body (36.5 to 49.5), and the
                // left bar at x 11 to 15 inside the left body (6.5 to 19.5), both at y 27 to 30.
                moveTo(rightDotPath, 41.0f, 28.5f);
                cubicTo(rightDotPath, 41.0f, 27.7f, 41.7f, 27.0f, 42.5f, 27.0f);
                lineTo(rightDotPath, 43.5f, 27.0f);
                cubicTo(rightDotPath, 44.3f, 27.0f, 45.0f, 27.7f, 45.0f, 28.5f);
                lineTo(rightDotPath, 45.0f, 28.5f);
                cubicTo(rightDotPath, 45.0f, 29.3f, 44.3f, 30.0f, 43.5f, 30.0f);
                lineTo(rightDotPath, 42.5f, 30.0f);
                cubicTo(rightDotPath, 41.7f, 30.0f, 41.0f, 29.3f, 41.0f, 28.5f);
                lineTo(rightDotPath, 41.0f, 28.5f);
                rightDotPath.close();
                canvas.drawPath(rightDotPath, dotPaint);
                dotPaint.setColor(colors[5]);
                Path leftDotPath = obtainPath(looper);
                moveTo(leftDotPath, 11.0f, 28.5f);
                cubicTo(leftDotPath, 11.0f, 27.7f, 11.7f, 27.0f, 12.5f, 27.0f);
                lineTo(leftDotPath, 13.5f, 27.0f);
                cubicTo(leftDotPath, 14.3f, 27.0f, 15.0f, 27.7f, 15.0f, 28.5f);
                lineTo(leftDotPath, 15.0f, 28.5f);
                cubicTo(leftDotPath, 15.0f, 29.3f, 14.3f, 30.0f, 13.5f, 30.0f);
                lineTo(leftDotPath, 12.5f, 30.0f);
                cubicTo(leftDotPath, 11.7f, 30.0f, 11.0f, 29.3f, 11.0f, 28.5f);
                lineTo(leftDotPath, 11.0f, 28.5f);
                leftDotPath.close();
                canvas.drawPath(leftDotPath, dotPaint);
                // The two restores undo the two saves in reverse order; an unmatched count would
                // leave the caller's canvas transformed.
                canvas.restore();
                canvas.restore();
                recycle(looper);
        }
}
