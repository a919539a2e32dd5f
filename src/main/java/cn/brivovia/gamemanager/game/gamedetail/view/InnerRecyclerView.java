/*
 * A RecyclerView that controls when its parent may take over a gesture. On the down event it
 * blocks its parents at once. On each move it keeps blocking while the drag is at least as wide as
 * it is tall. On any other action it releases them. The event itself is always passed on to the
 * normal RecyclerView handling.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A horizontal list inside a row of a vertical list: while the user drags it sideways, its parents
 * may not take the gesture.
 */
public class InnerRecyclerView extends RecyclerView {

    private float downX;
    private float downY;

    public InnerRecyclerView(Context context) {
        super(context);
    }

    public InnerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start point is kept for the move test below. Parents are blocked right away,
                // before the direction is known, so they cannot take the first moves.
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A mostly vertical move goes back to the parent list.
                boolean horizontal = Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY);
                getParent().requestDisallowInterceptTouchEvent(horizontal);
                break;
            default:
                // Up, cancel and every other action release the parents, so the next gesture
                // starts unblocked.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
