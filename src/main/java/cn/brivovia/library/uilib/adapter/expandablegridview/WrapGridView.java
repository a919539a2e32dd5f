/*
 * Lets a grid sit inside a scroll view at full height and paints cell dividers over its children.
 * onMeasure asks for as much height as the rows need, and dispatchDraw draws lines after the
 * cells, using the public divider fields.
 */
package cn.brivovia.library.uilib.adapter.expandablegridview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A grid as tall as all its rows (for use inside a scroll view), with lines of dividerColor and
 * dividerWidth pixels between its cells.
 */
public class WrapGridView extends GridView {

    public int dividerColor;
    public int dividerWidth;

    private final Paint paint = new Paint();

    public WrapGridView(Context context) {
        super(context);
    }

    public WrapGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode takes the top two bits of a measure spec, and Integer.MAX_VALUE >> 2 =
        // 536870911 fits in the size bits; AT_MOST with it lets the grid measure every row instead
        // of scrolling.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // A width of 0 or less draws no dividers.
        if (dividerWidth <= 0) {
            return;
        }
        paint.setColor(dividerColor);
        paint.setStrokeWidth(dividerWidth);
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            // Each cell draws its right and bottom edge, so together the lines form the grid; the
            // stroke is centered on the edge, half of it over the cell.
            canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), paint);
            canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), paint);
        }
    }
}
