/*
 * A LinearSmoothScroller whose speed scales with the RecyclerView's height and the layout
 * manager's speedFactor. It gets its scroll direction from the layout manager.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

final class ScrollSpeedSmoothScroller extends LinearSmoothScroller {
    final ScrollSpeedLinearLayoutManager layoutManager;
    final RecyclerView recyclerView;

    ScrollSpeedSmoothScroller(ScrollSpeedLinearLayoutManager scrollSpeedLinearLayoutManager, Context context, RecyclerView recyclerView) {
        super(context);
        this.layoutManager = scrollSpeedLinearLayoutManager;
        this.recyclerView = recyclerView;
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        // Delegates to the layout manager so the direction follows its orientation and
        // reverse-layout settings.
        return this.layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel is height / 10000 * (speedFactor / density). A height of 2000,
        // factor 0.5 and density 2 give 0.2 * 0.25 = 0.05. A taller list scrolls more slowly per
        // pixel.
        return this.recyclerView.getHeight() / 10000.0f * (this.layoutManager.speedFactor / displayMetrics.density);
    }
}
