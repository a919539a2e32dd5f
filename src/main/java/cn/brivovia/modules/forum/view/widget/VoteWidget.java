/*
 * Draws one vote option as a custom View. The setters store the option text, the state, the share
 * and the own-choice mark. onDraw paints a rounded bar, then, when voted, a filled part as wide as
 * the share. Over it goes the line built by getText, near the left edge and centred vertically.
 * onMeasure asks for a height of 36dp, while the width follows the parent.
 */
package cn.brivovia.modules.forum.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * One option of a theme's vote: its text over a bar. Once the user has voted
 * ({@link #STATE_VOTED}) the bar fills to the option's share and the share shows as a percentage;
 * before ({@link #STATE_NOT_VOTED}) only the option shows. The option the user chose is marked.
 */
public class VoteWidget extends View {

    public static final int STATE_VOTED = 1;
    public static final int STATE_NOT_VOTED = 4;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private String option = "";
    /**
     * Any state other than STATE_VOTED draws like STATE_NOT_VOTED, since only equality with
     * STATE_VOTED is tested.
     */
    private int state = STATE_NOT_VOTED;
    private float percent;
    private int mineVisibility = GONE;

    public VoteWidget(Context context) {
        this(context, null);
    }

    public VoteWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(getResources().getColor(R.color.forum_vote_bar));
        fillPaint.setColor(getResources().getColor(R.color.forum_vote_fill));
        textPaint.setColor(getResources().getColor(R.color.forum_vote_text));
        textPaint.setTextSize(CommonUtil.dpToPx(context, 13));
    }

    public void setOption(String option) {
        this.option = option == null ? "" : option;
    }

    /** {@link #STATE_VOTED} or {@link #STATE_NOT_VOTED}. */
    public void setState(int state) {
        this.state = state;
    }

    /** The option's share of all votes, 0 to 1 (out-of-range values are clamped). */
    public void setPercent(float percent) {
        // NaN becomes 0 and other values are held to 0..1: 1.3 gives 1 and -0.2 gives 0.
        this.percent = Float.isNaN(percent) ? 0f : Math.max(0f, Math.min(1f, percent));
    }

    /** VISIBLE marks the option as the user's own choice. */
    public void setMineVisibility(int visibility) {
        this.mineVisibility = visibility;
    }

    /** The text drawn over the bar. */
    public String getText() {
        // Example: option "A", mark VISIBLE, state voted and percent 0.456 give "A ✓  46%", since
        // Math.round(45.6) is 46.
        StringBuilder text = new StringBuilder(option);
        if (mineVisibility == VISIBLE) {
            text.append(" \u2713");
        }
        if (state == STATE_VOTED) {
            text.append("  ").append(Math.round(percent * 100)).append('%');
        }
        return text.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = CommonUtil.dpToPx(getContext(), 36);
        // resolveSize lets an exact height from the parent win and caps the 36dp request at an
        // at-most limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is a sixth of the height, for example 6 px for a 36 px bar.
        float radius = getHeight() / 6f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, barPaint);
        // A zero share draws no fill, leaving only the background bar.
        if (state == STATE_VOTED && percent > 0) {
            rect.set(0, 0, getWidth() * percent, getHeight());
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
        // ascent is negative, so this centres the text box vertically: height 36, ascent -12 and
        // descent 3 give a baseline of 22.5.
        float y = (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f;
        canvas.drawText(getText(), getPaddingLeft() + CommonUtil.dpToPx(getContext(), 10), y, textPaint);
    }
}
