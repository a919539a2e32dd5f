/*
 * Meant to be set as a pager's scroller: every startScroll runs for 800 ms with a decelerating
 * curve, whatever duration the caller asked for.
 */
package cn.brivovia.library.uilib.generic.scroll;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * A scroller for view pagers that turns pages slowly and smoothly (it replaces the pager's own).
 */
public class ViewPagerScroller extends Scroller {

    private static final int DURATION = 800;

    public ViewPagerScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is dropped, so flings and programmatic page turns take equally
        // long.
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
