/*
 * Remembers the x position of each gesture's first touch. On every move event it reports the
 * current page and the horizontal distance from that touch, before the normal pager dispatch.
 * Listening in dispatchTouchEvent means the offset is reported whichever of the pager or its pages
 * handles the events.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A view pager that reports how far a finger drags horizontally (negative towards the left)
 * together with the current page, for example to leave on a swipe past the last page.
 */
public class TouchOffsetViewPager extends ViewPager {

    /**
     * Told the current page and the drag distance in pixels while a finger moves.
     */
    public interface OnTouchOffsetListener {
        void onTouchOffset(int page, float offset);
    }

    public OnTouchOffsetListener onTouchOffsetListener;

    /**
     * Set by a page's enter animation once it has played.
     */
    public boolean animationFinished;

    /**
     * X of the last ACTION_DOWN, in this view's coordinates.
     */
    private float downX;

    public TouchOffsetViewPager(Context context) {
        super(context);
    }

    public TouchOffsetViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && onTouchOffsetListener != null) {
            // Example: down at x 500 with the finger now at 380 gives -120 for a leftward drag.
            // The offset is reported even before the pager starts scrolling.
            onTouchOffsetListener.onTouchOffset(getCurrentItem(), ev.getX() - downX);
        }
        return super.dispatchTouchEvent(ev);
    }
}
