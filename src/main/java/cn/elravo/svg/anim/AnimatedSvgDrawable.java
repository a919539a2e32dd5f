/*
 * Draws an SVG as an animatable drawable. A ValueAnimator runs linearly from 0 to 1, and
 * UpdateListener passes each value through the chosen interpolator into progress and invalidates.
 * In the bitmap branch, draw hands every element to drawElement with that progress, painting into
 * an offscreen bitmap at the source scale. That bitmap is then stretched onto the drawable bounds.
 * AnimatorEventListener reports the end to endListener, and load swaps in a new SVG together with
 * its cached element array.
 */
package cn.elravo.svg.anim;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import cn.elravo.svg.BitmapSource;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgLoader;
import cn.elravo.svg.element.SvgElement;

public class AnimatedSvgDrawable extends SvgDrawable implements Animatable {

    public Interpolator interpolator;
    public AnimationEndListener endListener;

    private ValueAnimator animator;

    private boolean drawDirect;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private Paint paint;
    private float scale;

    float progress;
    /**
     * Cached element array; draw reads this field rather than the svg, so load must refresh it
     * whenever svg changes.
     */
    private SvgElement[] elements = svg.getElements();

    public AnimatedSvgDrawable(BitmapSource bitmapSource, Interpolator interpolator) {
        super(bitmapSource);

        drawDirect = false;
        scale = 1;
        // Falls back to linear mapping when the caller passes no interpolator.
        this.interpolator = new LinearInterpolator();

        scale = bitmapSource.scale;

        if (interpolator != null) {
            this.interpolator = interpolator;
        }

        bitmap = bitmapSource.bitmap();
        bitmapCanvas = new Canvas(bitmap);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(Color.WHITE);

        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        // The animator itself stays linear; the drawable's interpolator is applied in
        // UpdateListener, so replacing the public field takes effect on the next frame.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new UpdateListener(this));
        animator.addListener(new AnimatorEventListener(this));
    }

    @Override
    public void draw(Canvas canvas) {
        if (svg != null) {
            svg.viewport = viewport;
            svg.density = density;

            if (drawDirect) {
                canvas.save();
                canvas.scale(getBounds().width() * 1f / svg.width(), getBounds().height() * 1f / svg.height());
                super.draw(canvas);
                canvas.restore();
            } else {
                bitmap.eraseColor(Color.TRANSPARENT);

                // Undoes the offscreen scale and fits the bounds: with bounds 200 wide, svg width
                // 100 and scale 2, scaleX is 200 / 200 = 1.
                float scaleX = getBounds().width() * 1f / (svg.width() * scale);
                float scaleY = getBounds().height() * 1f / (svg.height() * scale);

                bitmapCanvas.save();
                // 先缩放一次
                bitmapCanvas.scale(scale, scale);

                if (elements != null) {
                    for (SvgElement element : elements) {
                       drawElement(bitmapCanvas, element, progress, animator.isRunning());
                    }
                }

                bitmapCanvas.restore();

                canvas.save();
                canvas.scale(scaleX, scaleY);
                canvas.drawBitmap(bitmap, 0f, 0f, paint);
                canvas.restore();
            }
        }
    }

    /**
     * Hook called for each element on every bitmap frame; the default draws nothing, so subclasses
     * decide how progress and the running state show.
     */
    protected void drawElement(Canvas canvas, SvgElement element, float progress, boolean isRunning) {

    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    public final void setDuration2(long duration) {
        animator.setDuration(duration);
    }

    public final void setRepeating(boolean repeats) {
        // INFINITE repeats, though AnimatorEventListener cancels at the first repeat whenever an
        // end listener is set.
        animator.setRepeatCount(repeats ? ValueAnimator.INFINITE : 0);
    }

    @Override
    public final SvgDrawable load() {
        svg = SvgLoader.load(source.resId);
        elements = svg.getElements();
        return this;
    }

    public interface AnimationEndListener {
        void onEnd();
    }
}
