/*
 * Tracks its own expandState. onMeasure derives it from the line count of the laid-out text
 * against expandThreshold, and setExpanded changes it directly once the text is known to be
 * expandable. The line limit given to TextView is maxCollapsedLines while collapsed and unlimited
 * while expanded. Listeners hear only real changes, with the expanded flag passed as isExpanded.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that can collapse a long text to a few lines. A text longer than the threshold set
 * with setMaxCollapsedLines is expandable; setExpanded switches between its collapsed and full
 * length. The listener hears each change of expandState.
 */
public class ExpandableTextView extends TextView {

    /**
     * Not laid out yet.
     */
    public static final int STATE_UNKNOWN = 0;
    /**
     * The text fits; nothing to expand.
     */
    public static final int STATE_FITS = 1;
    public static final int STATE_EXPANDED = 2;
    public static final int STATE_COLLAPSED = 3;

    /**
     * Told after expandState changes.
     */
    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(int expandState, boolean isExpanded);
    }

    public int expandState = STATE_UNKNOWN;
    public OnExpandStateChangeListener expandStateChangeListener;

    /**
     * Both start at Integer.MAX_VALUE, so until setMaxCollapsedLines is called no text is cut and
     * every text counts as fitting.
     */
    private int maxCollapsedLines = Integer.MAX_VALUE;
    private int expandThreshold = Integer.MAX_VALUE;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A text of more than expandThreshold lines can be collapsed to maxCollapsedLines.
     */
    public void setMaxCollapsedLines(int maxCollapsedLines, int expandThreshold) {
        this.maxCollapsedLines = maxCollapsedLines;
        this.expandThreshold = expandThreshold;
        // Keeps the current expanded choice; a collapsed view is cut to the new line count at
        // once.
        setMaxLines(expanded ? Integer.MAX_VALUE : maxCollapsedLines);
    }

    public boolean isExpandable() {
        return expandState == STATE_EXPANDED || expandState == STATE_COLLAPSED;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : maxCollapsedLines);
        // Before the first measure, or when the text fits, only the line limit changes; the next
        // onMeasure sets the state.
        if (isExpandable()) {
            updateState(expanded ? STATE_EXPANDED : STATE_COLLAPSED);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The layout holds every line of the text; the line limit only cuts the shown height.
        Layout layout = getLayout();
        int lines = layout != null ? layout.getLineCount() : 0;
        // Example with threshold 3: a five-line text gives 5 > 3, so it becomes collapsed, or
        // expanded if that was chosen; a three-line text fits.
        if (lines <= expandThreshold) {
            updateState(STATE_FITS);
        } else {
            updateState(expanded ? STATE_EXPANDED : STATE_COLLAPSED);
        }
    }

    private void updateState(int state) {
        // Repeated measures with the same result do not call the listener again.
        if (expandState != state) {
            expandState = state;
            if (expandStateChangeListener != null) {
                expandStateChangeListener.onExpandStateChanged(state, expanded);
            }
        }
    }
}
