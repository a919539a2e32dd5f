/*
 * Draws a pill behind its text: onDraw fills it with a colour chosen by the enabled flag and the
 * state, lays a partial fill over a track in PROGRESS, then draws the text on top. setState
 * changes the colour and text colour and may fade in; setProgress stores a clamped percent,
 * animating it when the same key rises. buttonTextType, paused and downloadItem are only held here
 * for other code.
 */
package cn.brivovia.library.uilib.adapter.cpb;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.ButtonTextType;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * The download button of the game lists. Its colour follows its state; in the progress state it
 * fills from the left with the download progress.
 */
public class CircularProgressButton extends TextView {

    private static final int COLOR_IDLE = 0xFFFF8A00;
    private static final int COLOR_PROGRESS_TRACK = 0xFFFFE0BF;
    private static final int COLOR_COMPLETE = 0xFF23B36A;
    private static final int COLOR_ERROR = 0xFFB2B2B2;
    private static final int COLOR_CUSTOM = 0xFF3A8CFF;
    private static final int COLOR_DISABLED = 0xFFE0E0E0;

    /**
     * What a tap on the button does.
     */
    public ButtonTextType buttonTextType;
    /**
     * The current state; null before the first setState.
     */
    public ButtonState state;
    /**
     * True while a download waits to start (no known progress yet).
     */
    public boolean indeterminate;
    /**
     * True while the shown download is paused.
     */
    public boolean paused;
    /**
     * The item the button was last bound to.
     */
    public DownLoadItemDataWrapper downloadItem;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * The percent drawn now, 0..100; while an animation runs it moves toward the target.
     */
    private float progress;
    /**
     * The key of the last setProgress call; a change of key means a different game and no
     * animation.
     */
    private String progressKey;
    private ValueAnimator animator;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setClickable(true);
    }

    /**
     * Shows state; with animate the button fades into it.
     */
    public void setState(ButtonState state, boolean animate) {
        // Computed before the assignment, so the fade only plays on a real change of state.
        boolean changed = this.state != state;
        this.state = state;
        // Any setState clears the waiting flag.
        indeterminate = false;
        // In PROGRESS the text takes the fill colour; every other state uses white.
        setTextColor(state == ButtonState.PROGRESS ? COLOR_IDLE : Color.WHITE);
        if (animate && changed) {
            setAlpha(0.5f);
            animate().alpha(1f).setDuration(200).start();
        }
        invalidate();
    }

    /**
     * Sets the progress in percent (0..100). With animate, and when the button still shows the
     * same game (key), the fill moves smoothly from the old value.
     */
    public void setProgress(float percent, boolean animate, String key) {
        // Clamped: 130 becomes 100 and -5 becomes 0.
        float target = Math.max(0f, Math.min(100f, percent));
        if (animator != null) {
            // A cancelled animation leaves progress where it stopped, so a new one starts from the
            // value on screen.
            animator.cancel();
        }
        // Only rising values on the same key animate: 40 to 60 moves over 300 ms, 60 to 30 jumps,
        // and the first call with a key always jumps because progressKey is only set below.
        if (animate && key != null && key.equals(progressKey) && target > progress) {
            animator = ValueAnimator.ofFloat(progress, target);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = target;
            invalidate();
        }
        progressKey = key;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height makes both ends semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        ButtonState shown = state == null ? ButtonState.IDLE : state;
        if (!isEnabled()) {
            paint.setColor(COLOR_DISABLED);
            canvas.drawRoundRect(rect, radius, radius, paint);
        } else if (shown == ButtonState.PROGRESS) {
            paint.setColor(COLOR_PROGRESS_TRACK);
            canvas.drawRoundRect(rect, radius, radius, paint);
            paint.setColor(COLOR_IDLE);
            canvas.save();
            // The fill is the same rounded rect clipped to the progress width, so its left end
            // stays round: width 200 at 25 gives a clip of 0..50.
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
            // Restores the canvas so the clip does not cut the text drawn after it.
            canvas.restore();
        } else {
            paint.setColor(colorOf(shown));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        super.onDraw(canvas);
    }

    private static int colorOf(ButtonState state) {
        switch (state) {
            case COMPLETE:
                return COLOR_COMPLETE;
            case ERROR:
                return COLOR_ERROR;
            case CUSTOM:
                return COLOR_CUSTOM;
            // IDLE and a null state reach here; PROGRESS is drawn before colorOf is called.
            default:
                return COLOR_IDLE;
        }
    }
}
