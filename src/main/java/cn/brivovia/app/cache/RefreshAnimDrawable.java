package cn.brivovia.app.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import cn.brivovia.app.cache.interpolator.EaseInOutInterpolator;
import cn.elravo.svg.BitmapSource;
import cn.elravo.svg.anim.AnimatedSvgDrawable;
import cn.elravo.svg.element.PathElement;
import cn.elravo.svg.element.SvgElement;

import com.aligame.gamemanager.supreme.R;

/**
 * Refresh icon loaded at 2x scale that plays once over 1480 ms. The base path's alpha dips and
 * recovers while five coloured strokes chase along it.
 */
public final class RefreshAnimDrawable extends AnimatedSvgDrawable {
    private PathElement[] segments;
    private Paint paint2;
    private Context context;

    public RefreshAnimDrawable(Context context, int size) {
        super(BitmapSource.loadScaled(R.raw.ng_icon_refresh_anim, 2.0f), new EaseInOutInterpolator());
        this.context = context;
        initSegments(true, 0);
    }

    /**
     * Tints the base path and its fading copy with color instead of the icon's own colour.
     */
    public RefreshAnimDrawable(Context context, int size, int color) {
        super(BitmapSource.loadScaled(R.raw.ng_icon_refresh_anim, 2.0f), new EaseInOutInterpolator());
        this.context = context;
        load();
        initSegments(false, color);
    }

    private void initSegments(boolean zeroColor, int color) {
        // paint2 copies the base paint so the fading base path can change alpha without altering
        // the element's own paint.
        paint2 = new Paint(((PathElement) svg.getElements()[0]).paint);
        if (!zeroColor) {
            paint2.setColor(color);
            ((PathElement) svg.getElements()[0]).paint.setColor(color);
        }
        Resources resource = context.getResources();
        segments = new PathElement[5];
        for (int i = 0; i < segments.length; i++) {
            PathElement pathElement = new PathElement();
            pathElement.path = new Path();
            pathElement.paint = new Paint();
            // Flag 1 is Paint.ANTI_ALIAS_FLAG.
            pathElement.paint.setFlags(1);
            pathElement.paint.setStyle(Paint.Style.STROKE);
            switch (i) {
                case 0:
                    pathElement.paint.setColor(resource.getColor(R.color.color_875df2));
                    pathElement.paint.setStrokeWidth(3.0f);
                    break;
                case 1:
                    pathElement.paint.setColor(resource.getColor(R.color.color_0bc8a6));
                    pathElement.paint.setStrokeWidth(3.0f);
                    break;
                case 2:
                    pathElement.paint.setColor(resource.getColor(R.color.color_f76143));
                    pathElement.paint.setStrokeWidth(4.0f);
                    break;
                case 3:
                    pathElement.paint.setColor(resource.getColor(R.color.color_f67b29));
                    pathElement.paint.setStrokeWidth(4.0f);
                    break;
                case 4:
                    pathElement.paint.setColor(resource.getColor(R.color.color_f67b29));
                    pathElement.paint.setStrokeWidth(4.0f);
                    break;
            }
            pathElement.index = i;
            segments[i] = pathElement;
        }
        setRepeating(false);
        setDuration2(1480);
    }

    @Override
    protected final void drawElement(Canvas canvas, SvgElement element, float progress, boolean forStatic) {
        PathElement refreshBasePather = (PathElement) element;
        // Static frames draw the full base path with its own paint.
        if (!forStatic) {
            canvas.drawPath(refreshBasePather.path, refreshBasePather.paint);
            return;
        }
        // Elapsed time in ms within the 1480 ms cycle
        long ts = (long) (1480.0f * progress);
        // Alpha falls from 255 to 51 (20%) over the first 280 ms and holds at 51 until 880 ms. It
        // then climbs back to 255 by 1440 ms and stays there, e.g. progress 0.5 is 740 ms, which
        // gives 51.
        if (ts <= 280) {
            paint2.setAlpha((int) (255.0f * (0.2f + ((1.0f - interpolator.getInterpolation((1.0f * ((float) ts)) / 280.0f)) * 0.8f))));
        } else if (ts <= 880) {
            paint2.setAlpha(51);
        } else if (ts <= 1440) {
            paint2.setAlpha((int) (255.0f * (0.2f + (interpolator.getInterpolation((1.0f * ((float) (ts - 880))) / 560.0f) * 0.8f))));
        } else {
            paint2.setAlpha(255);
        }
        canvas.drawPath(refreshBasePather.path, paint2);
        // Head and tail each take 800 ms, with the tail starting 400 ms after the head. Starts
        // staggered by 0, 40, 120 and 240 ms make the strokes trail one another.
        drawSegmentRange(canvas, refreshBasePather, segments[0], 0, 800, 400, 1200, ts);
        drawSegmentRange(canvas, refreshBasePather, segments[1], 40, 840, 440, 1240, ts);
        drawSegmentRange(canvas, refreshBasePather, segments[2], 120, 920, 520, 1320, ts);
        drawSegmentRange(canvas, refreshBasePather, segments[3], 240, 1040, 640, 1440, ts);
        PathElement seg = segments[4];
        // The last stroke grows from the path start to 24% of its length between 920 and 1480 ms.
        if (ts >= 920 && ts < 1480) {
            drawSegment(canvas, refreshBasePather, seg, 0.0f, refreshBasePather.length * interpolator.getInterpolation((1.0f * ((float) (ts - 920))) / 560.0f) * 0.24f);
        }
    }

    // Grows the segment's head from startTime to endTime and its tail from startTime2 to endTime2
    private void drawSegmentRange(Canvas canvas, PathElement refreshBasePather, PathElement segment, long startTime, long endTime, long startTime2, long endTime2, long totalDelta) {
        // Before startTime2 only the head moves out from 0. After that the tail follows while the
        // head finishes at endTime. Nothing is drawn outside startTime to endTime2, e.g. segment 0
        // at 600 ms spans interp(0.25) to interp(0.75) of the length.
        if (totalDelta >= startTime && totalDelta < startTime2) {
            drawSegment(canvas, refreshBasePather, segment, 0.0f, refreshBasePather.length * interpolator.getInterpolation((totalDelta - startTime) * 1.0f / (endTime - startTime)));
        } else if (totalDelta >= startTime2 && totalDelta < endTime2) {
            float progress1 = interpolator.getInterpolation((totalDelta - startTime2) * 1.0f / (endTime2 - startTime2)) * refreshBasePather.length;
            drawSegment(canvas, refreshBasePather, segment, progress1, (totalDelta <= endTime ? interpolator.getInterpolation(totalDelta * 1.0f / endTime) : 1.0f) * refreshBasePather.length);
        }
    }

    private static void drawSegment(Canvas canvas, PathElement refreshBasePather, PathElement segment, float progress1, float progress2) {
        segment.path.reset();
        // startWithMoveTo true makes each stroke start a new contour at progress1.
        refreshBasePather.pathMeasure.getSegment(progress1, progress2, segment.path, true);
        // A zero-length operation lets getSegment output show on hardware-accelerated canvases of
        // older Android releases.
        segment.path.rLineTo(0.0f, 0.0f);
        canvas.drawPath(segment.path, segment.paint);
    }
}
