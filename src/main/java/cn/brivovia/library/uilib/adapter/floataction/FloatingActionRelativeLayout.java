/*
 * Slides a floating area off the bottom while a RecyclerView scrolls down, and back when it
 * scrolls up. attachTo adds one scroll listener that takes the direction from each scroll's dy and
 * calls hide or show. It then passes the event on to the optional direction listener and extra
 * listener. The shown flag is the only state, so repeated events in one direction start one
 * animation, not one per event.
 */
package cn.brivovia.library.uilib.adapter.floataction;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A floating action area over a list: it slides out of sight while the list scrolls down and
 * comes back when it scrolls up.
 */
public class FloatingActionRelativeLayout extends RelativeLayout {

    /**
     * Told when the followed list changes scroll direction.
     */
    public interface ScrollDirectionListener {
        void onScrollUp();

        void onScrollDown();
    }

    /**
     * Milliseconds each slide takes.
     */
    private static final int DURATION = 200;

    private boolean shown = true;

    public FloatingActionRelativeLayout(Context context) {
        super(context);
    }

    public FloatingActionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Follows list: hides on scrolling down, shows on scrolling up, and tells listener (may be
     * null); extra (may be null) also gets the list's scroll events.
     */
    public void attachTo(RecyclerView list, final ScrollDirectionListener listener,
                         final RecyclerView.OnScrollListener extra) {
        // Each call adds another listener, so attaching twice to one list runs hide or show twice
        // per event.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (extra != null) {
                    extra.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only the sign of dy matters; a dy of 0 changes nothing but still reaches extra.
                if (dy > 0) {
                    hide();
                    if (listener != null) {
                        listener.onScrollDown();
                    }
                } else if (dy < 0) {
                    show();
                    if (listener != null) {
                        listener.onScrollUp();
                    }
                }
                if (extra != null) {
                    extra.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    public void show() {
        if (!shown) {
            shown = true;
            // Back to its laid-out position.
            animate().translationY(0).setDuration(DURATION).start();
        }
    }

    public void hide() {
        if (shown) {
            shown = false;
            // Slides by its own height plus bottom padding and margin, e.g. height 56, padding 0
            // and margin 16 move it 72 pixels down.
            int distance = getHeight() + getPaddingBottom() + getBottomMarginPx();
            animate().translationY(distance).setDuration(DURATION).start();
        }
    }

    private int getBottomMarginPx() {
        // Layout params without margins count as 0.
        return getLayoutParams() instanceof MarginLayoutParams
                ? ((MarginLayoutParams) getLayoutParams()).bottomMargin : 0;
    }
}
