/*
 * Keeps the state of one flight (picture, start, end and progress) and runs a ValueAnimator that
 * moves the progress from 0 to 1 over DURATION, invalidating the host at every step. The host
 * calls draw from its drawing pass, and draw places the picture from that shared state. When the
 * animation ends the picture is dropped, so draw and isFlying see no flight, and then the listener
 * is told.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * Flies a picture (a game icon) across its host view, from a start point to an end point (the
 * download button), along an arc and shrinking; the host draws it over its children with
 * {@link #draw(Canvas)}.
 */
public class FlyAnimator {

    /**
     * Told when a flight has landed.
     */
    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    /**
     * A view that can fly pictures over its children (the fly layouts).
     */
    public interface FlyHost {
        /**
         * Flies the picture from start to end, both relative to the host's top left.
         */
        void startFly(Point start, Point end, Bitmap bitmap);
    }

    /**
     * Length of one flight in milliseconds.
     */
    static final long DURATION = 600;

    private final View host;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    private OnAnimationEndListener listener;
    private Bitmap bitmap;
    private Point start;
    private Point end;
    /**
     * Progress of the flight from 0 to 1, eased by the accelerate interpolator, so the picture
     * starts slowly and speeds up toward the target.
     */
    private float fraction;

    public FlyAnimator(View host) {
        this.host = host;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        this.listener = listener;
    }

    public boolean isFlying() {
        return bitmap != null;
    }

    public void start(Point from, Point to, Bitmap picture) {
        if (from == null || to == null || picture == null) {
            return;
        }
        // These fields overwrite the state shared with any flight still under way, so draw shows
        // only the latest picture.
        start = from;
        end = to;
        bitmap = picture;
        fraction = 0f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Stores the eased value; the invalidate makes the host draw again, which calls
                // draw with the new fraction.
                fraction = (Float) animation.getAnimatedValue();
                host.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the bitmap is what stops draw from painting; the invalidate removes the
                // last frame from the screen.
                bitmap = null;
                host.invalidate();
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    /**
     * Draws the picture where the flight is now; nothing when no flight is under way.
     */
    public void draw(Canvas canvas) {
        Bitmap picture = bitmap;
        if (picture == null) {
            return;
        }
        // x moves in a straight line: with start.x 100, end.x 300 and fraction 0.5 it is 200.
        float x = start.x + (end.x - start.x) * fraction;
        // the arc rises above the straight line, most at the middle of the flight
        float lift = 4f * fraction * (1f - fraction) * Math.min(picture.getHeight() * 2f, 200f);
        // The lift is 4f(1−f) times the smaller of twice the picture height and 200, so it is zero
        // at both ends and greatest at f 0.5. At f 0.5 a 48 pixel picture is raised 96 pixels and
        // a 150 pixel one 200.
        float y = start.y + (end.y - start.y) * fraction - lift;
        // The picture shrinks linearly to 40% of its size by the end. Fraction 0.5 gives scale
        // 0.7, so a 100 pixel icon is drawn 70 pixels wide, with x, y as its top left corner.
        float scale = 1f - 0.6f * fraction;
        float width = picture.getWidth() * scale;
        float height = picture.getHeight() * scale;
        rect.set(x, y, x + width, y + height);
        canvas.drawBitmap(picture, null, rect, paint);
    }
}
