/*
 * Draws a robot figure in a 56 by 56 box in three layers: a gradient fill of three rounded bodies,
 * a 3-unit outline around them, and three small filled rounded bars. initShaders builds the
 * gradient in unit space, and render stretches it over the bodies with a local matrix, so
 * shaders[0] must exist before render runs. Paints, paths and matrices come from helpers keyed by
 * the Looper in args[1], and recycle is called with it after the last draw.
 */
package cn.brivovia.gamemanager.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgLoader;

public final class GradientRobotIcon extends SvgLoader {
        public  GradientRobotIcon() {
                mode = 0;
                width = 56;
                height = 56;
                flags = 0;
                // colors[0] strokes the outline and colors[1] to colors[3] fill the top, right and
                // left bars in that order; the gradient's own colours are set in initShaders.
                colors = new int[]{-16777216, -14540254, -14540254, -14540254};
        }

        @Override
        protected final void initShaders() {
                // The gradient runs from x 0 to 1 at a fixed y of 0.5, so it changes only
                // horizontally, and CLAMP keeps the end colours beyond that range.
                shaders = new Shader[]{createLinearGradient(0.0f, 0.5f, 1.0f, 0.5f, new int[]{-9920, -13274}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP)};
        }

        @Override
        public final void render(Object... argsOfDraw) {
                Canvas canvas = (Canvas) argsOfDraw[0];
                Looper looper = (Looper) argsOfDraw[1];
                // The shift by (-20, -10) and the unshift by (20, 10) are concatenated one after
                // the other and cancel, so the coordinates below are used as written.
                Matrix shiftMatrix = obtainMatrix(looper);
                translate(shiftMatrix, -20.0f, -10.0f);
                Matrix unshiftMatrix = obtainMatrix(looper);
                translate(unshiftMatrix, 20.0f, 10.0f);
                Paint fillPaint = obtainPaint(looper);
                fillPaint.setFlags(389);
                fillPaint.setStyle(Paint.Style.FILL);
                Paint strokePaint = obtainPaint(looper);
                strokePaint.setFlags(389);
                strokePaint.setStyle(Paint.Style.STROKE);
                Paint thinStrokePaint = copyPaint(looper, strokePaint);
                setStrokeWidth(thinStrokePaint, 1.0f);
                canvas.save();
                canvas.concat(shiftMatrix);
                canvas.save();
                canvas.concat(unshiftMatrix);
                Paint gradientPaint = copyPaint(looper, fillPaint);
                Path fillPath = obtainPath(looper);
                // Three closed subpaths: a left body at x 8 to 18, a centre body at x 21 to 35 and
                // a right body at x 38 to 48, together spanning x 8..48 and y 7..49.
                moveTo(fillPath, 18.0f, 49.0f);
                lineTo(fillPath, 10.5f, 49.0f);
                cubicTo(fillPath, 9.1f, 49.0f, 8.0f, 47.5f, 8.0f, 45.6f);
                lineTo(fillPath, 8.0f, 28.4f);
                cubicTo(fillPath, 8.0f, 26.5f, 9.1f, 25.0f, 10.5f, 25.0f);
                lineTo(fillPath, 18.0f, 25.0f);
                lineTo(fillPath, 18.0f, 49.0f);
                fillPath.close();
                moveTo(fillPath, 45.5f, 49.0f);
                lineTo(fillPath, 38.0f, 49.0f);
                lineTo(fillPath, 38.0f, 25.0f);
                lineTo(fillPath, 45.5f, 25.0f);
                cubicTo(fillPath, 46.9f, 25.0f, 48.0f, 26.5f, 48.0f, 28.4f);
                lineTo(fillPath, 48.0f, 45.6f);
                cubicTo(fillPath, 48.0f, 47.5f, 46.9f, 49.0f, 45.5f, 49.0f);
                fillPath.close();
                moveTo(fillPath, 35.0f, 49.0f);
                lineTo(fillPath, 21.0f, 49.0f);
                lineTo(fillPath, 21.0f, 10.5f);
                cubicTo(fillPath, 21.0f, 8.6f, 22.6f, 7.0f, 24.5f, 7.0f);
                lineTo(fillPath, 31.5f, 7.0f);
                cubicTo(fillPath, 33.4f, 7.0f, 35.0f, 8.6f, 35.0f, 10.5f);
                lineTo(fillPath, 35.0f, 49.0f);
                fillPath.close();
                Matrix gradientMatrix = obtainMatrix(looper);
                // preScale applies the scale before the (8, 7) offset, so unit point (0, 0.5)
                // lands at (8, 28) and (1, 0.5) at (48, 28): the ramp spans exactly the bodies' 40
                // by 42 bounding box.
                translate(gradientMatrix, 8.0f, 7.0f);
                gradientMatrix.preScale(40.0f, 42.0f);
                // setLocalMatrix changes the shared shaders[0] object itself, so any other paint
                // using this shader sees the same mapping.
                this.shaders[0].setLocalMatrix(gradientMatrix);
                gradientPaint.setShader(this.shaders[0]);
                // The three bodies do not overlap, so EVEN_ODD fills them as WINDING would; a
                // subpath placed inside another would become a hole.
                fillPath.setFillType(Path.FillType.EVEN_ODD);
                canvas.drawPath(fillPath, gradientPaint);
                Paint outlinePaint = copyPaint(looper, thinStrokePaint);
                outlinePaint.setColor(colors[0]);
                setStrokeWidth(outlinePaint, 3.0f);
                Path outlinePath = obtainPath(looper);
                // Each outline edge lies 1.5 outside its fill edge, for example 6.5 against 8, so
                // the 3-unit stroke covers 5 to 8 and its inner edge meets the gradient.
                moveTo(outlinePath, 19.5f, 50.5f);
                lineTo(outlinePath, 10.5f, 50.5f);
                cubicTo(outlinePath, 8.2f, 50.5f, 6.5f, 48.2f, 6.5f, 45.6f);
                lineTo(outlinePath, 6.5f, 28.4f);
                cubicTo(outlinePath, 6.5f, 25.8f, 8.2f, 23.5f, 10.5f, 23.5f);
                lineTo(outlinePath, 19.5f, 23.5f);
                lineTo(outlinePath, 19.5f, 50.5f);
                outlinePath.close();
                moveTo(outlinePath, 45.5f, 50.5f);
                lineTo(outlinePath, 36.5f, 50.5f);
                lineTo(outlinePath, 36.5f, 23.5f);
                lineTo(outlinePath, 45.5f, 23.5f);
                cubicTo(outlinePath, 47.8f, 23.5f, 49.5f, 25.8f, 49.5f, 28.4f);
                lineTo(outlinePath, 49.5f, 45.6f);
                cubicTo(outlinePath, 49.5f, 48.2f, 47.8f, 50.5f, 45.5f, 50.5f);
                outlinePath.close();
                moveTo(outlinePath, 36.5f, 50.5f);
                lineTo(outlinePath, 19.5f, 50.5f);
                lineTo(outlinePath, 19.5f, 10.5f);
                cubicTo(outlinePath, 19.5f, 7.7f, 21.7f, 5.5f, 24.5f, 5.5f);
                lineTo(outlinePath, 31.5f, 5.5f);
                cubicTo(outlinePath, 34.3f, 5.5f, 36.5f, 7.7f, 36.5f, 10.5f);
                lineTo(outlinePath, 36.5f, 50.5f);
                outlinePath.close();
                canvas.drawPath(outlinePath, outlinePaint);
                // dotPaint is reused for all three bars, and each drawPath takes the colour set
                // just before it.
                Paint dotPaint = copyPaint(looper, fillPaint);
                dotPaint.setColor(colors[1]);
                Path topDotPath = obtainPath(looper);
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
                dotPaint.setColor(colors[2]);
                Path rightDotPath = obtainPath(looper);
                // The right bar spans x 41 to 45 and y 27 to 30; the left bar below is the same
                // shape moved 30 to the left.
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
                dotPaint.setColor(colors[3]);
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
                canvas.restore();
                canvas.restore();
                recycle(looper);
        }
}
