/*
 * Draws pageCount filled circles in a centred row and paints the one at currentPage in the
 * selected colour. Its wanted size comes only from the dot count, radius and spacing. Setters that
 * change those request a layout, while setCurrentPage only redraws.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a pager, one per page; the current page's dot is highlighted.
 */
public class PageIndicator extends View {

    /**
     * Unselected dots use the same white as the selected dot, but with partial alpha instead of
     * full.
     */
    private static final int COLOR_NORMAL = 0x66FFFFFF;
    private static final int COLOR_SELECTED = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentPage;
    private int itemSpacing;
    /**
     * 3dp, so dots are 6dp across, with 6dp gaps by default.
     */
    private final float radius;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        itemSpacing = (int) (6 * density);
    }

    public void setPageCount(int count) {
        // Negative counts become 0, and a selection beyond the new count falls back to page 0.
        pageCount = Math.max(0, count);
        if (currentPage >= pageCount) {
            currentPage = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setCurrentPage(int page) {
        // The page is not checked against pageCount; a page outside 0..pageCount-1 leaves every
        // dot unselected.
        currentPage = page;
        invalidate();
    }

    /**
     * Space between two dots, in pixels.
     */
    public void setItemSpacing(int spacing) {
        itemSpacing = spacing;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots plus the gaps between them. Example: radius 6, spacing 12, five pages: 60 + 48 =
        // 108px before padding.
        int width = (int) (pageCount * radius * 2 + Math.max(0, pageCount - 1) * itemSpacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = pageCount * radius * 2 + Math.max(0, pageCount - 1) * itemSpacing;
        // Centres the row in the full view width, ignoring padding, and starts at the first dot's
        // centre.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == currentPage ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + itemSpacing;
        }
    }
}
