/*
 * Reports every scroll position change of a ScrollView to one listener, so other views can react
 * to it.
 */
package cn.brivovia.library.uilib.adapter.floataction;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that reports its scrolling to scrollViewListener.
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Told each time the view scrolls.
     */
    public interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    public ScrollViewListener scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The listener runs after the base class has handled the change and gets the new and old
        // offsets in pixels; with no listener set the view behaves as a plain ScrollView.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
