/*
 * Wraps ViewPager so callers see item positions. setLoopAdapter links the adapter back to the
 * pager and starts in the middle of its page range. An internal page listener converts page
 * positions before passing them to the single listener stored by setOnPageChangeListener.
 * Automatic turning is a Runnable that reposts itself on the view while autoScrolling is set;
 * startAutoScroll and stopAutoScroll toggle it, touches hold it, and detaching drops the pending
 * post.
 */
package cn.brivovia.library.uilib.generic.loopviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A view pager that loops over its items (see LoopPagerAdapter) and can turn the page by itself
 * every autoScrollInterval milliseconds. Its page listener and click listener get item positions.
 */
public class NGLoopViewPager extends ViewPager {

    /**
     * Time between automatic page turns, in milliseconds.
     */
    public long autoScrollInterval = 5000L;
    /**
     * Called by the adapter's page click listeners with the item position.
     */
    public OnPageClickListener onPageClickListener;

    private LoopPagerAdapter<?> loopAdapter;
    /**
     * The only outside page listener; the internal listener added in the constructor forwards to
     * it.
     */
    private OnPageChangeListener outerListener;
    private boolean autoScrolling;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Each run checks the flag again, so a stop between posts ends the chain; a
            // non-looping adapter also ends it.
            if (autoScrolling && loopAdapter != null && loopAdapter.loops()) {
                // Moves forward one page with animation; by the modulo mapping, the item after the
                // last one is the first.
                setCurrentItem(getCurrentItem() + 1, true);
                postDelayed(this, autoScrollInterval);
            }
        }
    };

    public NGLoopViewPager(Context context) {
        this(context, null);
    }

    public NGLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added once here and never removed; outside listeners go through setOnPageChangeListener
        // instead.
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (outerListener != null && loopAdapter != null) {
                    // Offsets and scroll state pass through unchanged; only positions are mapped.
                    outerListener.onPageScrolled(loopAdapter.toRealPosition(position), offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (outerListener != null && loopAdapter != null) {
                    outerListener.onPageSelected(loopAdapter.toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (outerListener != null) {
                    outerListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * Shows the adapter's items, starting at the first one.
     */
    public void setLoopAdapter(LoopPagerAdapter<?> adapter) {
        loopAdapter = adapter;
        // Gives the adapter's page click listeners a way back to onPageClickListener.
        adapter.pager = this;
        setAdapter(adapter);
        if (adapter.loops()) {
            // With LOOP_PAGES at 10000 and three items, middle is 5000 and 5000 % 3 is 2, so the
            // pager starts on page 4998. That page maps to item 0 and leaves about 5000 pages in
            // each direction.
            int middle = LoopPagerAdapter.LOOP_PAGES / 2;
            setCurrentItem(middle - middle % adapter.getRealCount(), false);
        }
    }

    /**
     * The listener gets item positions, not page positions.
     */
    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Replaces rather than adds, and does not call super, so ViewPager itself never holds this
        // listener.
        outerListener = listener;
    }

    public void startAutoScroll() {
        // Clears any pending post first, so repeated starts never stack two timers.
        stopAutoScroll();
        autoScrolling = true;
        postDelayed(autoScrollTask, autoScrollInterval);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        removeCallbacks(autoScrollTask);
    }

    /**
     * A finger on the pager holds the automatic turning until it is lifted.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches change the timer only while auto scroll is on.
        if (autoScrolling) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // A finger down cancels the pending turn; the flag stays set.
                removeCallbacks(autoScrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(autoScrollTask);
                // On lift the full interval starts over, so no turn comes right after the user
                // lets go.
                postDelayed(autoScrollTask, autoScrollInterval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag stays as it is, so a lifted touch or startAutoScroll reposts the task later.
        removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }
}
