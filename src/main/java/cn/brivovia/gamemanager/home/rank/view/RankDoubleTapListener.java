/*
 * Gesture listener on the rank page: a double tap scrolls the list of the tab currently shown in
 * the pager back to its top.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class RankDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final RankFragment fragment;

    RankDoubleTapListener(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        if (fragment.adapter != null) {
            RankTagPagerAdapter adapter = fragment.adapter;
            int currentIndex = fragment.viewPager.getCurrentItem();
            // Guards a pager index with no matching tab view, e.g. index 0 while the tag list is
            // empty.
            if (currentIndex >= 0 && currentIndex < adapter.tabViews.size()) {
                RankTabView tab = adapter.tabViews.get(currentIndex);
                // Posting runs the scroll from the tab's message queue instead of inside gesture
                // handling.
                tab.post(new ScrollToTopTask(tab));
            }
        }
        // The double tap is reported as consumed even when no tab scrolled.
        return true;
    }
}
