package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

final class ScrollSpeedSmoothScroller extends LinearSmoothScroller {
    final ScrollSpeedLinearLayoutManager this$0;
    final RecyclerView val$recyclerView;

    ScrollSpeedSmoothScroller(ScrollSpeedLinearLayoutManager scrollSpeedLinearLayoutManager, Context context, RecyclerView recyclerView) {
        super(context);
        this.this$0 = scrollSpeedLinearLayoutManager;
        this.val$recyclerView = recyclerView;
    }

    @Override
    public final PointF computeScrollVectorForPosition(int i) {
        return this.this$0.computeScrollVectorForPosition(i);
    }

    @Override
    protected final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel scale with list height. With height 2000, speedFactor 0.5 and
        // density 2, this is 0.2 * 0.25 = 0.05.
        return this.val$recyclerView.getHeight() / 10000.0f * (this.this$0.speedFactor / displayMetrics.density);
    }
}
