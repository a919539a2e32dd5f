/*
 * Scroll listener that picks out the video rows currently laid out in a RecyclerView and hands
 * them to the shared VideoScrollPlayer. On each scroll it writes up to three such rows into the
 * player's slots and measures the play band once. It then asks the player to check each collected
 * row with the other two as neighbours, and finally clears the slots. Play and pause decisions are
 * made only by checkVideoPlay; this class only collects the rows and calls it.
 */
package cn.brivovia.gamemanager.home.index.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.library.util.CommonUtil;

public final class VideoScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Its view slots and bounds are written directly here, which works because both classes share
     * a package.
     */
    final VideoScrollPlayer controller;

    public VideoScrollListener(VideoScrollPlayer controller) {
        this.controller = controller;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // An empty list has no first child, so the scan, the bound measuring and the checks are
        // all skipped.
        if (recyclerView.getChildAt(0) != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int childCount = layoutManager.getChildCount();

            // The slots are cleared before scanning so that rows from an earlier scroll cannot be
            // checked again.
            controller.firstView = null;
            controller.secondView = null;
            controller.thirdView = null;

            for (int i = 0; i < childCount; i++) {
                View view = layoutManager.getChildAt(i);
                int type = layoutManager.getItemViewType(view);
                // 视频类型的条目
                if (type == 18
                        || type == 104) {
                    // Slots are filled in layout order; a fourth or later video row overwrites
                    // thirdView, so that slot ends up holding the last one found.
                    if (controller.firstView == null) {
                        controller.firstView = view;
                    } else if (controller.secondView == null) {
                        controller.secondView = view;
                    } else {
                        controller.thirdView = view;
                    }
                }
            }

            // Bounds are measured only while bottomBound is 0, so later moves or resizes of the
            // list do not update them; for a list whose top is at y=200 with height 1000 and 40dp
            // = 120px, topBound is 320 and bottomBound 1200.
            if (controller.bottomBound == 0) {
                int[] loc = new int[2];
                recyclerView.getLocationOnScreen(loc);
                controller.topBound = loc[1] + CommonUtil.dpToPx(recyclerView.getContext(), 40f);
                controller.bottomBound = loc[1] + recyclerView.getHeight();
            }

            if (controller.firstView != null) {
                // Each row is checked against the other two, so one that is already playing
                // prevents a second from starting.
                controller.checkVideoPlay(recyclerView, controller.firstView, controller.secondView, controller.thirdView);
            }

            if (controller.secondView != null) {
                controller.checkVideoPlay(recyclerView, controller.secondView, controller.firstView, controller.thirdView);
            }

            if (controller.thirdView != null) {
                controller.checkVideoPlay(recyclerView, controller.thirdView, controller.firstView, controller.secondView);
            }

            // The shared player outlives the list, so it keeps none of its rows after the scroll.
            controller.firstView = null;
            controller.secondView = null;
            controller.thirdView = null;
        }
    }
}
