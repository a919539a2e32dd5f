/*
 * Draws its own border before the TextView content on every draw, taking the current text colour,
 * and dims itself to half opacity while disabled.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text button framed by a rounded border in its text colour; greyed out while disabled.
 */
public class NGBorderButton extends TextView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public NGBorderButton(Context context) {
        this(context, null);
    }

    public NGBorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        // One dp stroke width, in pixels.
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke so the line stays inside the view: at density 3, a 100 by 30
        // view gets a rect from 1.5 to 98.5 across and 1.5 to 28.5 down, with radius 15, a pill
        // shape.
        float inset = borderPaint.getStrokeWidth() / 2f;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        borderPaint.setColor(getCurrentTextColor());
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
        super.onDraw(canvas);
    }
}
