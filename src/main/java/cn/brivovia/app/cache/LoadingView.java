/*
 * An animated SVG drawable that plays a 2960 ms loading animation once over the path loaded from a
 * raw resource. drawElement turns the progress into elapsed milliseconds and picks one of six
 * phases. An orange bubble shrinks. Six dots rotate outward from a centre. Three coloured segments
 * grow along the path while shifting to orange. The full stroke is drawn while four small dots
 * drift and fade. The stroke then holds before the shape shrinks while a fill fades in. init must
 * run before any drawing, because it builds the paints, points and segment paths that drawElement
 * reuses on every frame.
 */
package cn.brivovia.app.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import cn.brivovia.app.cache.interpolator.EaseInOutInterpolator;
import cn.brivovia.app.cache.interpolator.EaseInInterpolator;
import cn.brivovia.app.cache.interpolator.EaseOutInterpolator;
import cn.brivovia.library.util.ViewUtils;
import cn.elravo.svg.BitmapSource;
import cn.elravo.svg.anim.AnimatedSvgDrawable;
import cn.elravo.svg.element.PathElement;
import cn.elravo.svg.element.SvgElement;

import com.aligame.gamemanager.supreme.R;

public final class LoadingView extends AnimatedSvgDrawable {

    private Paint strokePaint;
    private Paint fillPaint;
    private Paint dotPaint;

    /**
     * Base radius of the first-phase bubble; strokeWidth is also the unit for the phase-two dot
     * radii and the stroke width of the segment paints.
     */
    private float radius = 20.0f;
    private float strokeWidth = 8.0f;
    private int orangeColor;
    private int blueColor;
    private int redColor;

    private float largeDotRadius;               // 大的圆点半径
    private float smallDotRadius;               // 小的圆点半径
    /**
     * Scratch value overwritten in each phase from the interpolator, so no progress carries over
     * between drawElement calls.
     */
    private float fraction;
    /**
     * Three reusable paths for phase three, indexed 0 orange, 1 blue, 2 red, and refilled on each
     * frame by drawSegment.
     */
    private PathElement[] segments;

    // >>>>>> start/end
    private PointF dot1Start;
    /**
     * Phase-four dots travel from each start point to the matching end point, in the same
     * coordinate space as center.
     */
    private PointF dot2Start;
    private PointF dot3Start;
    private PointF dot4Start;
    private PointF dot1End;
    private PointF dot2End;
    private PointF dot3End;
    private PointF dot4End;
    private float dot1Radius;
    private float dot2Radius;
    private float dot3Radius;
    private float dot4Radius;
    // <<<<< start/end

    // 画面圆的点和圆的圆心
    // >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> center and orbit point
    private PointF center;

    /**
     * Phase-two targets: dots move from center toward these points, with 1 to 3 drawn at the large
     * radius and 4 to 6 at the small radius.
     */
    private PointF orbitPoint1;
    private PointF orbitPoint2;
    private PointF orbitPoint3;
    private PointF orbitPoint4;
    private PointF orbitPoint5;
    private PointF orbitPoint6;
    // <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    private Interpolator moveInterpolator;
    private Interpolator rotateInterpolator1;
    private Interpolator rotateInterpolator2;

    private Context context;

    public LoadingView(Context context, int duration) {
        super(BitmapSource.load(R.raw.ng_icon_loading_anim), new AccelerateDecelerateInterpolator());
        // Set before init, which reads colours from this context's resources.
        this.context = context;
        init();
    }

    private void init() {
        moveInterpolator = new EaseInOutInterpolator();
        rotateInterpolator1 = new EaseInInterpolator();
        rotateInterpolator2 = new EaseOutInterpolator();
        Resources resources = context.getResources();
        orangeColor = resources.getColor(R.color.color_f67b29);
        blueColor = resources.getColor(R.color.color_4197f6);
        redColor = resources.getColor(R.color.color_f34d48);
        setRepeating(false);
        // Plays once over 2960 ms, the same total that drawElement uses to turn progress into
        // milliseconds.
        setDuration2(2960L);
        // Copies the first SVG element's paint so that later alpha and style changes do not touch
        // the paint used for non-final frames.
        strokePaint = new Paint(((PathElement) svg.getElements()[0]).paint);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        dotPaint.setColor(orangeColor);

        center = new PointF(90f, 90f);
        orbitPoint1 = new PointF(46f, 48f);
        orbitPoint2 = new PointF(150f, 90f);
        orbitPoint3 = new PointF(66f, 140f);
        orbitPoint4 = new PointF(126f, 144f);
        orbitPoint5 = new PointF(42f, 96f);
        orbitPoint6 = new PointF(110f, 44f);

        dot1Start = new PointF(155f, 63f);
        dot2Start = new PointF(35f, 46f);
        dot3Start = new PointF(46f, 140f);
        dot4Start = new PointF(158f, 102f);

        dot1End = new PointF(164f, 58f);
        dot2End = new PointF(14f, 32f);
        dot3End = new PointF(24f, 146f);
        dot4End = new PointF(174f, 118f);

        dot1Radius = 3.4144f;
        dot2Radius = 5.28f;
        dot3Radius = 3.2736f;
        dot4Radius = 5.28f;

        segments = new PathElement[3];
        // Each segment paint is a round-capped, round-joined stroke of strokeWidth; only the
        // colour differs by index.
        for (int i = 0; i < segments.length; i++) {
            PathElement pathElement = new PathElement();
            pathElement.path = new Path();
            pathElement.paint = new Paint();
            pathElement.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            pathElement.paint.setStyle(Paint.Style.STROKE);
            pathElement.paint.setStrokeWidth(strokeWidth);
            pathElement.paint.setStrokeCap(Paint.Cap.ROUND);
            pathElement.paint.setStrokeJoin(Paint.Join.ROUND);
            switch (i) {
                case 0:
                    pathElement.paint.setColor(orangeColor);
                    break;
                case 1:
                    pathElement.paint.setColor(blueColor);
                    break;
                case 2:
                    pathElement.paint.setColor(redColor);
                    break;
            }
            pathElement.index = i;

            segments[i] = pathElement;
        }
    }

    @Override
    protected final void drawElement(Canvas canvas, SvgElement element, float drawProgress,
                               boolean isLastFrame) {
        final PathElement pathElement = (PathElement) element;
        // Unless isLastFrame is set, the element is drawn with its own paint, and none of the
        // phased animation below runs.
        if (!isLastFrame) {
            canvas.drawPath(pathElement.path, pathElement.paint);
            return;
        }
        // For example, drawProgress 0.5 gives 1480 ms, which falls in the segment phase (1160,
        // 1600]; a time above 2960 matches no branch and draws nothing.
        final long time = (long) (2960 * drawProgress);

        if (time <= 160) {
            // 第一阶段先发出一个橙色的气泡
            fillPaint.setColor(orangeColor);
            final float deltaScale = 0.58f;
            // The radius factor is 0.58 × (1 − eased t) + 0.42, so the bubble shrinks from 20 to
            // 8.4 over the first 160 ms.
            canvas.drawCircle(center.x, center.y, radius * (deltaScale
                    * (1 - interpolator.getInterpolation(1f * time / 160)) + 1f - deltaScale),
                    fillPaint);

        } else if (time <= 1160) {
            // 第二阶段：旋转并画圆
            canvas.save();
            // Rotates 0 to 210 degrees over 160 ms with ease-in, then 210 to 360 over 840 ms with
            // ease-out, both about center; the save and restore around this keep the rotation from
            // affecting later phases.
            if (time <= 320) {
                canvas.rotate(210 * rotateInterpolator1.getInterpolation(1f * (time - 160) / 160),
                        center.x, center.y);
            } else {
                canvas.rotate(210 + 150 * rotateInterpolator2.getInterpolation(1f * (time - 320) / 840),
                        center.x, center.y);
            }
            if (time <= 720) {
                // 气泡变大变小
                fraction = interpolator.getInterpolation(1f * (time - 160) / 560);
                // With strokeWidth 8, the large dots grow from 8 to 14.4 and the small dots from
                // 2.4 to 4.8 by 720 ms.
                largeDotRadius = strokeWidth * (1.0f + 0.8f * fraction);
                smallDotRadius = strokeWidth * (0.3f + 0.3f * fraction);

            } else {
                fraction = interpolator.getInterpolation(1f * (time - 720) / 440);
                // These formulas start where the first half ended: the large dots shrink from 14.4
                // to 5.6 and the small dots from 4.8 to 0 by 1160 ms.
                largeDotRadius = strokeWidth * (0.7f + 1.1f * (1 - fraction));
                smallDotRadius = strokeWidth * (0.6f * (1 - fraction));
            }
            // Every dot is placed on the straight line from center to its orbit point; at
            // moveFraction 0.5, dot 1 sits at (68, 69).
            final float moveFraction = moveInterpolator.getInterpolation(1f * (time - 160) / 1000);
            fillPaint.setColor(orangeColor);
            canvas.drawCircle(center.x + (orbitPoint4.x - center.x) * moveFraction, center.y + (orbitPoint4.y - center.y) * moveFraction, smallDotRadius, fillPaint);
            fillPaint.setColor(blueColor);
            canvas.drawCircle(center.x + (orbitPoint5.x - center.x) * moveFraction, center.y + (orbitPoint5.y - center.y) * moveFraction, smallDotRadius, fillPaint);
            fillPaint.setColor(redColor);
            canvas.drawCircle(center.x + (orbitPoint6.x - center.x) * moveFraction, center.y + (orbitPoint6.y - center.y) * moveFraction, smallDotRadius, fillPaint);

            fillPaint.setColor(orangeColor);
            canvas.drawCircle(center.x + (orbitPoint1.x - center.x) * moveFraction, center.y + (orbitPoint1.y - center.y) * moveFraction, largeDotRadius, fillPaint);

            fillPaint.setColor(blueColor);
            canvas.drawCircle(center.x + (orbitPoint2.x - center.x) * moveFraction, center.y + (orbitPoint2.y - center.y) * moveFraction, largeDotRadius, fillPaint);
            fillPaint.setColor(redColor);
            canvas.drawCircle(center.x + (orbitPoint3.x - center.x) * moveFraction, center.y + (orbitPoint3.y - center.y) * moveFraction, largeDotRadius, fillPaint);
            canvas.restore();

        } else if (time <= 1600) {
            // Each segment starts at a fixed fraction of the path length and grows: orange from
            // 58.6% to 100%, blue from 1% to 34%, red from 33.4% to 58%, with blue and red blended
            // toward orange as fraction reaches 1.
            fraction = interpolator.getInterpolation(1f * (time - 1160) / 440);
            // 绘制线段分段变长，并且颜色变化
            float offset = pathElement.length * 0.586f;
            drawSegment(canvas, pathElement, segments[0], offset,
                    offset + pathElement.length * fraction * 0.414f, orangeColor);

            offset = pathElement.length * 0.01f;
            drawSegment(canvas, pathElement, segments[1], offset,
                    offset + pathElement.length * fraction * 0.33f, ViewUtils.evaluateColor(fraction, blueColor, orangeColor));

            offset = pathElement.length * 0.334f;
            drawSegment(canvas, pathElement, segments[2], offset,
                    offset + pathElement.length * fraction * 0.246f, ViewUtils.evaluateColor(fraction, redColor, orangeColor));

        } else if (time <= 2160) {
            // Alpha is restored because the last phase lowers it on this shared paint.
            strokePaint.setAlpha(255);
            // 画线
            drawStroke(canvas, pathElement);
            if (time > 1880) {
                // The dots fade from alpha 255 to 0 over the last 280 ms of this phase (1880 to
                // 2160).
                fraction = interpolator.getInterpolation(1f * (time - 1880) / 280);
                dotPaint.setAlpha((int) (255 * (1 - fraction)));
            } else {
                dotPaint.setAlpha(255);
            }

            // 画4个斜着的点
            fraction = interpolator.getInterpolation(1f * (time - 1600) / 560);
            fillPaint.setColor(orangeColor);
            canvas.drawCircle(dot1Start.x + (dot1End.x - dot1Start.x) * fraction, dot1Start.y + (dot1End.y - dot1Start.y) * fraction, dot1Radius, dotPaint);
            canvas.drawCircle(dot2Start.x + (dot2End.x - dot2Start.x) * fraction, dot2Start.y + (dot2End.y - dot2Start.y) * fraction, dot2Radius, dotPaint);
            canvas.drawCircle(dot3Start.x + (dot3End.x - dot3Start.x) * fraction, dot3Start.y + (dot3End.y - dot3Start.y) * fraction, dot3Radius, dotPaint);
            canvas.drawCircle(dot4Start.x + (dot4End.x - dot4Start.x) * fraction, dot4Start.y + (dot4End.y - dot4Start.y) * fraction, dot4Radius, dotPaint);

        } else if (time <= 2720) {
            strokePaint.setAlpha(255);
            drawStroke(canvas, pathElement);

        } else if (time <= 2960) {
            canvas.save();
            fraction = interpolator.getInterpolation(1f * (time - 2720) / 240);
            // Scale goes from 1 down to 0.36 about center as fraction rises from 0 to 1.
            canvas.scale((1 - fraction) * 0.64f + 0.36f, (1 - fraction) * 0.64f + 0.36f, center.x, center.y);
            // The fill fades in to alpha 153 (0.6 × 255) while the stroke drawn next fades from
            // 255 to 204.
            strokePaint.setAlpha((int) (255 * fraction * 0.6f));
            // Leaves strokePaint in FILL style, which is why drawStroke sets STROKE before each
            // use.
            strokePaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(pathElement.path, strokePaint);
            strokePaint.setAlpha((int) (255 * ((1 - fraction) * 0.2f + 0.8f)));
            drawStroke(canvas, pathElement);
            canvas.restore();
        }
    }

    private void drawStroke(Canvas canvas, PathElement pathElement) {
        // The style is reset on every call because the final phase switches this shared paint to
        // FILL.
        strokePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(pathElement.path, strokePaint);
    }

    private static void drawSegment(Canvas canvas, PathElement element, PathElement segmentElement, float start, float end, int color) {
        // rewind empties the reused path without dropping its storage, so each frame builds the
        // segment from scratch without allocating a new path.
        segmentElement.path.rewind();
        // Copies the part of the source path between the two distances (measured along its length)
        // into the segment path, starting with a moveTo.
        element.pathMeasure.getSegment(start, end, segmentElement.path, true);
        segmentElement.path.rLineTo(0, 0);
        segmentElement.paint.setColor(color);
        canvas.drawPath(segmentElement.path, segmentElement.paint);
    }

}
