/*
 * Circular progress view that draws a full background ring, then an arc for the current percentage
 * starting at the top, with the percentage text centred. setProgress clamps the value and redraws
 * only when it changes. The ring is inset by the stroke width so the stroke stays inside the view
 * bounds.
 */
package cn.brivovia.sns.user.homepage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * A ring that fills clockwise from the top with the progress (0 to 100), the percentage in its
 * middle.
 */
public class RoundProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Starts at 0; only setProgress changes it, always to a value between 0 and 100.
     */
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = CommonUtil.dpToPx(context, 3);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(getResources().getColor(R.color.round_progress_ring));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(getResources().getColor(R.color.round_progress_fill));
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextSize(CommonUtil.dpToPx(context, 11));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The progress, 0 to 100 (out-of-range values are clamped). */
    public void setProgress(int progress) {
        // Clamped to the range: 150 becomes 100 and -5 becomes 0, so the arc never sweeps more
        // than a full circle.
        int value = Math.max(0, Math.min(100, progress));
        if (value != this.progress) {
            this.progress = value;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by the full width leaves half a stroke of
        // margin on each edge.
        float inset = ringPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Android angles start at 3 o'clock and grow clockwise, so -90 starts at the top; progress
        // 25 sweeps 90 degrees, to 3 o'clock.
        canvas.drawArc(oval, -90, progress * 3.6f, false, progressPaint);
        // ascent is negative, so this centres the text's extent: for height 100, ascent -20 and
        // descent 5, the baseline is at (100 + 20 - 5) / 2 = 57.5.
        canvas.drawText(progress + "%", getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
    }
}
