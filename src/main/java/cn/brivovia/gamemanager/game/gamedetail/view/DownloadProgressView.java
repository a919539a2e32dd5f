/*
 * A LinearLayout that paints its own background bar under an icon and a text. The bar depends on
 * viewState and on a progress value from 0 to 100. setViewState picks how the bar is drawn, and
 * setProgress moves the fill, jumping or animating; both trigger onDraw. Progress is clamped, and
 * any running animation is cancelled before a new value is applied.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.ButtonTextType;

/**
 * The wide download button of the game detail page: an icon and a text over a bar that fills
 * with the download progress.
 */
public class DownloadProgressView extends LinearLayout {

    /**
     * IDLE: an action to start; PROGRESS: a running download (the bar fills); COMPLETE: ready to
     * install or open.
     */
    public enum ViewState {
        IDLE, PROGRESS, COMPLETE
    }

    /**
     * Bar colors: the idle color and the progress fill, the track behind the fill, the complete
     * state, and the disabled state.
     */
    private static final int COLOR_IDLE = 0xFFFF8A00;
    private static final int COLOR_TRACK = 0xFFFFE0BF;
    private static final int COLOR_COMPLETE = 0xFF23B36A;
    private static final int COLOR_DISABLED = 0xFFB2B2B2;

    /**
     * The text of the current action, without the progress or size suffix.
     */
    public String buttonText;
    public ViewState viewState = ViewState.IDLE;
    /**
     * What a tap does; null before the first update.
     */
    public ButtonTextType buttonTextType;
    /**
     * True while the bar animates towards a new progress.
     */
    public boolean animating;

    private final ImageView iconView;
    private final TextView textView;
    /**
     * One Paint is reused for every rectangle; its color is set before each draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    /**
     * Held so that a new progress value or a reset can cancel the animation still running.
     */
    private ValueAnimator animator;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // A LinearLayout does not call onDraw by default, so without this line the bar would never
        // be painted.
        setWillNotDraw(false);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
        iconView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setButtonText(String text) {
        textView.setText(text);
    }

    public void setViewState(ViewState state) {
        // Null falls back to IDLE, so onDraw always has a state to test.
        viewState = state == null ? ViewState.IDLE : state;
        invalidate();
    }

    /**
     * Sets the bar to percent (0..100); the first value of a download is shown at once, later
     * ones animate.
     */
    public void setProgress(float percent, boolean first) {
        // Out-of-range values are clamped: 120 becomes 100 and -5 becomes 0.
        final float target = Math.max(0f, Math.min(100f, percent));
        if (animator != null) {
            animator.cancel();
        }
        // The first value and any value at or below the current one jump straight to the target.
        // With progress at 40, setProgress(30, false) shows 30 at once, while setProgress(60,
        // false) animates from 40 to 60 over 300 ms.
        if (first || target <= progress) {
            progress = target;
            animating = false;
            invalidate();
            return;
        }
        animating = true;
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                // animating turns false on the update where progress reaches the target.
                animating = progress < target;
                invalidate();
            }
        });
        animator.start();
    }

    public void resetProgress() {
        if (animator != null) {
            animator.cancel();
        }
        progress = 0f;
        animating = false;
        invalidate();
    }

    /**
     * The bar is painted here, before the children are drawn, so the icon and the text always sit
     * on top of it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The disabled color wins over every viewState.
        if (!isEnabled()) {
            paint.setColor(COLOR_DISABLED);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        } else if (viewState == ViewState.PROGRESS) {
            paint.setColor(COLOR_TRACK);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint.setColor(COLOR_IDLE);
            // The fill width is a share of the view's width: a 300 px wide view at progress 40
            // fills 120 px over the track.
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        } else {
            paint.setColor(viewState == ViewState.COMPLETE ? COLOR_COMPLETE : COLOR_IDLE);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        super.onDraw(canvas);
    }
}
