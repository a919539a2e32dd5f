/*
 * An image view that draws its icon centred and, when redDotVisible is true, paints a small dot
 * inside the top-right padding corner after the icon.
 */
package cn.brivovia.library.uilib.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The toolbar's "more" button; it draws a red dot in its corner while redDotVisible is set.
 */
public class ActionMoreView extends ImageView {

    /**
     * Nothing redraws the view when this changes; the dot appears or goes at the next draw.
     */
    public boolean redDotVisible;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ActionMoreView(Context context) {
        this(context, null);
    }

    public ActionMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setScaleType(ScaleType.CENTER);
        dotPaint.setColor(0xFFFF3B30);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (redDotVisible) {
            float radius = 3 * getResources().getDisplayMetrics().density;
            // Radius is 3 dp: at density 2 that is 6 px, centred 12 px in from the right padding
            // edge and 12 px below the top padding.
            canvas.drawCircle(getWidth() - getPaddingRight() - radius * 2, getPaddingTop() + radius * 2, radius, dotPaint);
        }
    }
}
