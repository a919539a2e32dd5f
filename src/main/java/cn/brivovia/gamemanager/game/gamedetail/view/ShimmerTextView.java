/*
 * A FrameLayout that centers one TextView. While shimmering, it draws behind the text a rounded
 * progress bar, filled in the background color up to the current progress, with a gradient shine
 * band sliding across the filled part. setProgress starts an endless 2-second animator. Its
 * ShimmerUpdateListener moves the band, eases progress toward endProgress and invalidates the
 * view. dispatchDraw then rebuilds the bar path from the measured size and the progress. stop
 * clears both flags, parks the band off the left edge and cancels the animator.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import cn.brivovia.library.util.CommonUtil;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.aligame.gamemanager.supreme.R;
import com.nineoldandroids.animation.ValueAnimator;

public class ShimmerTextView extends FrameLayout {
    private Paint shaderPaint;
    private Paint paint;
    private Matrix matrix;
    private float radius;
    private Path path;
    private Paint layerPaint;
    /**
     * Pixels the band moves per handled frame; the listener computes it once from the width while
     * it is still 0.
     */
    float step = 0.0f;
    float endProgress = 0.0f;
    float startProgress = 0.0f;
    TextView textView;
    protected float progress = 0.0f;
    ValueAnimator animator;
    /**
     * Left x of the shine band; -120 equals -shineWidth, which places the band fully left of the
     * view.
     */
    float offset = -120f;
    float shineWidth = 120f;
    Interpolator interpolator;
    private boolean shimmering = false;
    public boolean looping = false;
    /**
     * The last animator value handled and the last elapsed fraction, used by the listener to skip
     * repeated frames and to detect a finished cycle.
     */
    float lastFraction, lastProgress;
    int width;
    float startFraction;
    /**
     * Set by setProgress so that the next handled frame takes the current fraction and progress as
     * the start of a new easing run.
     */
    boolean restarting;

    public ShimmerTextView(Context context) {
        super(context);
        init();
    }

    public ShimmerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        textView = new TextView(getContext());
        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER;
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(13f);
        textView.setTextColor(getContext().getResources().getColor(R.color.c_t_1));
        addView(textView, textLayoutParams);

        layerPaint = new Paint();
        shaderPaint = new Paint();
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
        Xfermode xferMode = new PorterDuffXfermode(mode);
        shaderPaint.setXfermode(xferMode);
        // The gradient spans 0 to 120, the same as shineWidth. Once dispatchDraw translates it by
        // offset, the whole gradient lies exactly under the band.
        LinearGradient linearGradient = new LinearGradient(0, 0, 120f, 0,
                getContext().getResources().getColor(R.color.btn_main_normal_end), Color.parseColor("#FFE693"),
                Shader.TileMode.CLAMP);

        shaderPaint.setShader(linearGradient);
        paint = new Paint();
        paint.setAntiAlias(true);
        matrix = new Matrix();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000L);
        animator.addUpdateListener(new ShimmerUpdateListener(this));
        interpolator = new LinearInterpolator();
        radius = CommonUtil.dpToPx(getContext(), 18f);
        path = new Path();

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (shimmering) {
            matrix.reset();
            int height = this.getMeasuredHeight();
            width = this.getMeasuredWidth();
            drawRoundRect(path, width, height, width * progress, height, radius);

            matrix.postTranslate(offset, 0);
            shaderPaint.getShader().setLocalMatrix(matrix);
            // The separate layer makes shaderPaint's SRC_IN keep the gradient only where the bar
            // path was just drawn in this layer. Without it, the shine would also cover whatever
            // lies beneath the view.
            int saved = canvas.saveLayer(0, 0, this.getWidth(), this.getHeight(), layerPaint, Canvas.ALL_SAVE_FLAG);

            canvas.drawPath(path, paint);
            // The band's right edge is cut at the filled width. For example, with width 200,
            // progress 0.5 and offset 60, the rect runs from 60 to min(180, 100) = 100.
            canvas.drawRect(offset, 0, Math.min(offset + shineWidth, width * progress), height, shaderPaint);
            canvas.restoreToCount(saved);
        }
        super.dispatchDraw(canvas);
    }

    public final void stop() {
        looping = false;
        shimmering = false;
        offset = -120f;
        animator.cancel();
    }

    public final void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setProgress(float progress, boolean isImmediate) {
        restarting = true;
        looping = true;
        endProgress = progress < 1.0f ? progress : 1.0f; //做个保护

        // Progress jumps straight to the target only when the target is lower or isImmediate is
        // set; otherwise the listener animates upward from the current value.
        if (endProgress < this.progress || isImmediate) {
            this.progress = endProgress;
            this.startProgress = endProgress;
        }

        // The animator starts only for a positive progress, so a first call with 0 stores the
        // target but nothing shimmers.
        if (!animator.isStarted() && progress > 0) {
            shimmering = true;
            looping = true;
            animator.start();

        }
    }

    protected void onProgressChanged(float progress) {

    }

    @Override
    public void setBackgroundColor(int background) {
        if (paint == null) {
            paint = new Paint();
        }
        paint.setColor(background);
    }

    /**
     * Builds the filled bar outline for a fill width of currentRect, in three cases. Past width -
     * radius, the outline goes around the right corners and is cut at currentRect. Below radius,
     * only part of the left corners is filled. Otherwise the right edge is straight at currentRect
     * and the left corners are rounded. For example, with width 300 and radius 36, a currentRect
     * of 150 takes the last case.
     */
    private void drawRoundRect(Path path, float width, float height, float currentRect, float bottom, float radius) {
        path.reset();

        ///先判断是不是快要越过自身的右边了

        if (currentRect > width - radius) {
            // The angle in degrees where the vertical cut meets the right corner arc. At
            // currentRect = width - radius the ratio is 0, giving 90, so the sweep 90 - leftTop is
            // 0. At currentRect = width the ratio is 1, giving 0, so the sweep is a full 90.
            float leftTop = (float) (180.0 * Math.acos((currentRect - width + radius) / radius) / Math.PI);

            path.moveTo(radius, 0);
            path.lineTo(width - radius, 0);  //画上直线
            path.arcTo(new RectF(width - 2 * radius, 0, width, 0 + 2 * radius), -90, 90 - leftTop); //移动到下一段
            path.lineTo(currentRect, height - radius);
            path.arcTo(new RectF(width - 2 * radius, height - 2 * radius, width, height), leftTop, 90 - leftTop);
            path.lineTo(radius, height);
            path.arcTo(new RectF(0, height - 2 * radius, 2 * radius, height), 90, 90);
            path.lineTo(0f, radius);
            path.arcTo(new RectF(0, 0, 2 * radius, 2 * radius), -90, -90);
        } else if (currentRect < radius) { //如果是左边缘的进度
            float leftTop = (float) (180.0 * Math.acos((radius - currentRect) / radius) / Math.PI);  //在左上角画圆弧的
            path.moveTo(0, 0 - radius);
            path.arcTo(new RectF(0, 0, 2 * radius, 2 * radius), -180, leftTop); //移动到下一段
            path.lineTo(currentRect, (float) (height - radius * (1 - Math.sin(leftTop))));
            path.arcTo(new RectF(0, height - 2 * radius, 2 * radius, height), 180 - leftTop, leftTop);
            path.lineTo(0, 0 - radius);
        } else {
            path.moveTo(radius, 0);
            path.lineTo(currentRect, 0);  //画上直线
            path.lineTo(currentRect, height);
            path.lineTo(radius, height);
            path.arcTo(new RectF(0, height - 2 * radius, 2 * radius, height), 90, 90);
            path.lineTo(0f, radius);
            path.arcTo(new RectF(0, 0, 2 * radius, 2 * radius), -90, -90);
        }
        path.close();
    }
}
