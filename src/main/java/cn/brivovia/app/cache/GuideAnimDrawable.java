package cn.brivovia.app.cache;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import cn.elravo.svg.BitmapSource;
import cn.elravo.svg.anim.AnimatedSvgDrawable;
import cn.elravo.svg.element.PathElement;
import cn.elravo.svg.element.SvgElement;

import com.aligame.gamemanager.supreme.R;

/**
 * Guide icon animation lasting 960 ms. It scales in with overshoot, draws the path in three
 * growing pieces, then sends four dots outward while they fade.
 */
public final class GuideAnimDrawable extends AnimatedSvgDrawable {
    private PathElement[] segments;
    private Paint strokePaint;
    private Paint fillPaint;
    private PointF topLeftPoint;
    private PointF bottomLeftPoint;
    private PointF bottomRightPoint;
    private PointF topRightPoint;
    private PointF topRightTarget;
    private PointF topLeftTarget;
    private PointF bottomLeftTarget;
    private PointF bottomRightTarget;
    private float dotRadius;
    private Interpolator interpolator2;
    private float progress2;

    public GuideAnimDrawable() {
        super(BitmapSource.load(R.raw.ng_guide_anim), new AccelerateDecelerateInterpolator());
        initialize();
    }

    private void initialize() {
        setDuration2(960);
        strokePaint = new Paint(((PathElement) svg.getElements()[0]).paint);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        fillPaint.setColor(strokePaint.getColor());
        fillPaint.setStyle(Paint.Style.FILL);
        segments = new PathElement[3];
        for (int i = 0; i < segments.length; i++) {
            PathElement pathElement = new PathElement();
            pathElement.path = new Path();
            pathElement.paint = new Paint(strokePaint);
            pathElement.index = i;
            segments[i] = pathElement;
        }
        // Dot start and target positions in svg coordinates, paired in drawElement, e.g. (320,120)
        // moves to (360,80).
        topLeftPoint = new PointF(320, 120);
        bottomLeftPoint = new PointF(80, 120);
        bottomRightPoint = new PointF(80, 280);
        topRightPoint = new PointF(320, 280);
        topRightTarget = new PointF(360, 80);
        topLeftTarget = new PointF(20, 80);
        bottomLeftTarget = new PointF(20, 320);
        bottomRightTarget = new PointF(360, 320);
        dotRadius = 12.0f;
        interpolator2 = new OvershootInterpolator();
    }

    @Override
    protected final void drawElement(Canvas canvas, SvgElement element, float progress, boolean forStatic) {
        PathElement refreshBasePather = (PathElement) element;
        if (!forStatic) {
            canvas.drawPath(refreshBasePather.path, refreshBasePather.paint);
            return;
        }
        canvas.save();
        // Up to 83% of the time (about 797 ms) the drawing scales about its centre from 0.4 to
        // 1.0. The overshoot briefly exceeds 1.0; after that no scaling is applied.
        if (progress <= 0.83f) {
            progress2 = interpolator2.getInterpolation(progress / 0.83f);
            canvas.scale((progress2 * 0.6f) + 0.4f, (0.6f * progress2) + 0.4f, svg.width() / 2, svg.height() / 2);
        }
        if (progress <= 0.5f) {
            // First half: draw the three path pieces growing
            progress2 = interpolator.getInterpolation(progress / 0.5f);
            // The pieces cover 58.6%–100%, 1%–34% and 33.4%–58% of the length, each growing from
            // its start point. The whole path is drawn only in the second half.
            drawSegment(canvas, refreshBasePather, segments[0], refreshBasePather.length * 0.586f, refreshBasePather.length * (progress2 * 0.414f + 0.586f));
            drawSegment(canvas, refreshBasePather, segments[1], refreshBasePather.length * 0.01f, refreshBasePather.length * (progress2 * 0.33f + 0.01f));
            drawSegment(canvas, refreshBasePather, segments[2], refreshBasePather.length * 0.334f, refreshBasePather.length * (progress2 * 0.246f + 0.334f));
        } else {
            // Second half: full path plus four fading dots moving outwards
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(refreshBasePather.path, strokePaint);
            progress2 = interpolator.getInterpolation((progress - 0.5f) / 0.5f);
            // Over the second half, alpha goes from 255 to 0 while each dot moves from its start
            // to its target.
            fillPaint.setAlpha((int) ((1.0f - progress2) * 255.0f));
            canvas.drawCircle(topLeftPoint.x + ((topRightTarget.x - topLeftPoint.x) * progress2), topLeftPoint.y + ((topRightTarget.y - topLeftPoint.y) * progress2), dotRadius, fillPaint);
            canvas.drawCircle(bottomLeftPoint.x + ((topLeftTarget.x - bottomLeftPoint.x) * progress2), bottomLeftPoint.y + ((topLeftTarget.y - bottomLeftPoint.y) * progress2), dotRadius, fillPaint);
            canvas.drawCircle(bottomRightPoint.x + ((bottomLeftTarget.x - bottomRightPoint.x) * progress2), bottomRightPoint.y + ((bottomLeftTarget.y - bottomRightPoint.y) * progress2), dotRadius, fillPaint);
            canvas.drawCircle(topRightPoint.x + (progress2 * (bottomRightTarget.x - topRightPoint.x)), topRightPoint.y + (progress2 * (bottomRightTarget.y - topRightPoint.y)), dotRadius, fillPaint);
        }
        canvas.restore();
    }

    private static void drawSegment(Canvas canvas, PathElement refreshBasePather, PathElement segment, float progress1, float progress2) {
        // rewind clears the previous frame's segment but keeps its allocated storage.
        segment.path.rewind();
        refreshBasePather.pathMeasure.getSegment(progress1, progress2, segment.path, true);
        segment.path.rLineTo(0.0f, 0.0f);
        canvas.drawPath(segment.path, segment.paint);
    }
}
