/*
 * Draws a filled circle whose radius follows a progress value from 0 to 1, driven by an 800 ms
 * ValueAnimator that can play once or loop. Each animator frame goes through setProgress, which
 * clamps the value and redraws. A looping animation that is running when the view leaves the
 * window is cancelled, then restarted when the view is attached again, unless cancelAnimation was
 * called in between.
 */
package cn.brivovia.library.lottie.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a short animation by progress from 0 to 1, once or looping. The animation's art is a
 * placeholder: a dot that grows to fill the view as progress goes to 1.
 */
public class RTLottieAnimationView extends View {

    private static final long DURATION_MS = 800;

    /**
     * Runs from 0 to 1 over DURATION_MS; every frame value reaches the view only through the
     * update listener added in the constructor.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION_MS);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    /**
     * Set only on detach while an endless loop runs; onAttachedToWindow reads and clears it, so at
     * most one restart follows each detach.
     */
    private boolean wasAnimatingWhenDetached;

    public RTLottieAnimationView(Context context) {
        this(context, null);
    }

    public RTLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xf6, 0x7b, 0x29));
        // Routing frames through setProgress means animator values and values set by callers are
        // clamped and drawn the same way.
        animator.addUpdateListener(animation -> setProgress((float) animation.getAnimatedValue()));
    }

    public void loop(boolean loop) {
        // With 0 the animator plays once and stops at 1; INFINITE restarts it at 0 after each 800
        // ms pass.
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    public void playAnimation() {
        animator.start();
    }

    public void cancelAnimation() {
        // Cleared first so that a view cancelled on purpose and later re-attached stays still
        // instead of restarting.
        wasAnimatingWhenDetached = false;
        animator.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (wasAnimatingWhenDetached) {
            wasAnimatingWhenDetached = false;
            // start begins again from 0, since cancel left the progress wherever the loop had
            // reached.
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // only a looping animation is held past its end; a single play ends by itself
        if (animator.isRunning() && animator.getRepeatCount() == ValueAnimator.INFINITE) {
            wasAnimatingWhenDetached = true;
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }

    public void setProgress(float progress) {
        // Values outside the range are pinned to its ends, e.g. 1.3 draws as 1 and -0.2 as 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The full radius is half the shorter side; e.g. a 200 by 100 view at progress 0.5 gets
        // 100 / 2 * 0.5 = 25.
        float radius = Math.min(getWidth(), getHeight()) / 2f * progress;
        // At progress 0 nothing is drawn, so the view is blank before the first frame.
        if (radius > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
