/*
 * Reserves space for a divider in getItemOffsets and then paints the drawable into exactly that
 * space in onDraw, using the same first and last rules in both. The divider spans the list's width
 * inside its horizontal padding and is as thick as the drawable's intrinsic height.
 */
package cn.brivovia.library.uilib.generic.divider;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider under each row of a vertical list; optionally also above the first row and
 * under the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final boolean showFirstDivider;
    private final boolean showLastDivider;

    public DividerItemDecoration(Drawable divider, boolean showFirstDivider, boolean showLastDivider) {
        this.divider = divider;
        this.showFirstDivider = showFirstDivider;
        this.showLastDivider = showLastDivider;
    }

    private int height() {
        // At least 1px, so a drawable with no intrinsic height (reported as -1) or a height of 0
        // still shows a line.
        return Math.max(divider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int top = position == 0 && showFirstDivider ? height() : 0;
        // Every row but the last gets a divider below; the last gets one only with
        // showLastDivider. Example: three rows, both flags false, a 2px divider: 2, 2 and 0 below
        // the rows.
        int bottom = position < state.getItemCount() - 1 || showLastDivider ? height() : 0;
        outRect.set(0, top, 0, bottom);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = state.getItemCount();
        // Only attached children are walked, but count is the adapter total, so the last-row test
        // still holds while scrolled.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (position == 0 && showFirstDivider) {
                // The top divider sits in the gap reserved above row 0, just above its top edge.
                divider.setBounds(left, child.getTop() - height(), right, child.getTop());
                divider.draw(canvas);
            }
            if (position < count - 1 || showLastDivider) {
                divider.setBounds(left, child.getBottom(), right, child.getBottom() + height());
                divider.draw(canvas);
            }
        }
    }
}
