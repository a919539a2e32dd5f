/*
 * Places adapter-supplied child views in rows, left to right with a fixed gap, wrapping when the
 * next child would pass the available width and stopping after maxLines rows. setAdapter registers
 * an observer so every data change rebuilds all children through fill(). onMeasure then measures
 * the children and sums the row heights, and onLayout repeats the same wrapping walk to position
 * them. Both passes share the same rules: the first child always opens a row, and a new row opens
 * only while fewer than maxLines exist. A change to one pass must be mirrored in the other.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Lays its children out left to right, starting a new line when a child does not fit, for at most
 * maxLines lines (children beyond them are not shown). The children come from an adapter.
 */
public class NGLineBreakLayout extends ViewGroup {

    /**
     * Rows past this count are dropped: measuring stops at the first child that would open one,
     * and layout gives such children an empty frame.
     */
    public int maxLines = Integer.MAX_VALUE;
    /**
     * The layout is at least this many lines high.
     */
    public int minLines;

    private BaseAdapter adapter;
    /**
     * Rebuilds all child views whenever the adapter reports a change.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };
    /**
     * Gap in pixels between children on a row and between rows: 8dp, e.g. 24px at density 3.
     */
    private final int spacing;

    public NGLineBreakLayout(Context context) {
        this(context, null);
    }

    public NGLineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(BaseAdapter adapter) {
        // The previous adapter is unregistered first, otherwise its changes would keep rebuilding
        // this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    /**
     * Discards every child and asks the adapter for a fresh view per position, passing null as the
     * convert view, so nothing is recycled; with no adapter the layout stays empty.
     */
    private void fill() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width available to children inside the horizontal padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width nothing ever wraps, so every child shares one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The first child always opens row one, even if it is wider than maxWidth. Example:
            // maxWidth 300, spacing 24, children 100 wide: the second child gives 224 and stays,
            // while the third would give 348 and opens row two.
            if (lines == 0 || (!unbounded && lineWidth + spacing + w > maxWidth)) {
                if (lines == maxLines) {
                    break;
                }
                // Commits the previous row's height, plus a gap when a row already exists; for the
                // first child this adds nothing.
                height += (lines > 0 ? spacing : 0) + lineHeight;
                lines++;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += spacing + w;
                lineHeight = Math.max(lineHeight, h);
            }
            widest = Math.max(widest, lineWidth);
        }
        // The last row is never committed inside the loop, so it is added here.
        height += lineHeight;
        // Pads up to minLines with rows as tall as the last one; with no children lineHeight is 0
        // and nothing is added. Example: one 40px row, minLines 3, spacing 24: 40 + 2 × 64 = 168.
        if (lines < minLines && lineHeight > 0) {
            height += (minLines - lines) * (lineHeight + spacing);
        }
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge the children may reach, in this view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lines = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the gap after the previous child, so this test matches
            // onMeasure's lineWidth + spacing + w > maxWidth.
            if (lines == 0 || x + w > maxRight) {
                if (lines == maxLines) {
                    // A child that would open a row past maxLines gets a zero-size frame at the
                    // origin, so it takes no space and is not seen.
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                if (lines > 0) {
                    y += lineHeight + spacing;
                }
                lines++;
                x = getPaddingLeft();
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
