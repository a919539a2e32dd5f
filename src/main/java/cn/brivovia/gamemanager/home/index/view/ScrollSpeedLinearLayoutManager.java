/*
 * A LinearLayoutManager whose smooth scrolls run through ScrollSpeedSmoothScroller, which reads
 * speedFactor to set the pace. Predictive item animations are turned off. An
 * IndexOutOfBoundsException during layout is recorded through StatAggregator and does not
 * propagate.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

import cn.brivovia.library.stat.behavior.StatAggregator;

public final class ScrollSpeedLinearLayoutManager extends LinearLayoutManager {
    /**
     * Read by ScrollSpeedSmoothScroller on each speed calculation. A larger value means more
     * milliseconds per pixel, so a slower scroll.
     */
    float speedFactor = 0.5f;
    private Context context;

    public ScrollSpeedLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made per call and sized from the RecyclerView passed in, so its height
        // is current at scroll time.
        LinearSmoothScroller scrollSpeedSmoothScroller = new ScrollSpeedSmoothScroller(this, recyclerView.getContext(), recyclerView);
        scrollSpeedSmoothScroller.setTargetPosition(position);
        startSmoothScroll(scrollSpeedSmoothScroller);
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        // Returning false skips RecyclerView's predictive pre-layout pass for item animations.
        return false;
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            StatAggregator.getInstance().recordTwoFields("ScrollSpeedLinearLayoutManger", e.getMessage());
        }
    }
}
