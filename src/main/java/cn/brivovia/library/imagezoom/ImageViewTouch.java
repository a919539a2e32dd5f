/*
 * Feeds every touch event to a scale detector and a gesture detector and turns their callbacks
 * into the base class's zoomBy, panBy and zoomTo, which clamp and reposition the image. Pinch
 * steps zoom about the fingers' focus point, and drags pan unless a pinch is in progress. A double
 * tap animates between the minimum scale and a scale of 2 about the tapped point. The scale
 * listener hears every zoom step, including each frame of a double-tap animation, since the
 * animation also goes through zoomBy.
 */
package cn.brivovia.library.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * A zoomable image view: pinch to zoom, drag to pan, double tap to zoom in or back, single tap
 * reported to a listener.
 */
public class ImageViewTouch extends ImageViewTouchBase {

    /**
     * Told of single taps.
     */
    public interface OnImageViewTouchSingleTapListener {
        void onSingleTapConfirmed();
    }

    /**
     * Told of each change of zoom.
     */
    public interface OnScaleChangeListener {
        void onScaleChanged(float scale);
    }

    private static final float DOUBLE_TAP_SCALE = 2f;
    private static final float ZOOM_DURATION_MS = 200f;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnImageViewTouchSingleTapListener singleTapListener;
    private OnScaleChangeListener scaleChangeListener;

    public ImageViewTouch(Context context) {
        super(context);
        init(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous event, so zoomBy multiplies it into the
                // current scale: a factor of 1.1 at scale 2 asks for 2.2.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scrolls during a pinch are ignored, so a pinch only zooms and does not also pan.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // The detector reports the distance as the old position minus the new one, hence
                // the negation. A finger moving 30 px right gives distanceX -30 and pans the image
                // by +30.
                panBy(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above the minimum returns to the minimum; at the minimum the target is
                // 2.
                float target = getScale() > getMinScale() ? getMinScale() : DOUBLE_TAP_SCALE;
                zoomTo(target, e.getX(), e.getY(), ZOOM_DURATION_MS);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTapConfirmed();
                }
                return true;
            }
        });
    }

    public void setSingleTapListener(OnImageViewTouchSingleTapListener listener) {
        singleTapListener = listener;
    }

    public void setScaleChangeListener(OnScaleChangeListener listener) {
        scaleChangeListener = listener;
    }

    @Override
    protected void zoomBy(float factor, float focusX, float focusY) {
        super.zoomBy(factor, focusX, focusY);
        if (scaleChangeListener != null) {
            // Reports the scale after clamping and repositioning, not the factor that was asked
            // for.
            scaleChangeListener.onScaleChanged(getScale());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consumes the event, so the view keeps receiving the rest of the gesture after the
        // first touch.
        return true;
    }
}
