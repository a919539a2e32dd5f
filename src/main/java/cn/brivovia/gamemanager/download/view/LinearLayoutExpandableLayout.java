/*
 * Turns a vertical LinearLayout into a collapsible section. After inflation the first child
 * becomes the tap target, and every later child is shown or set GONE by a single expanded flag.
 * setExpanded is the one path that changes the flag; it reapplies visibility and calls
 * onExpandChanged only on a real change, and a header tap that opens the body also calls onExpand.
 * The layout starts collapsed because the flag starts false.
 */
package cn.brivovia.gamemanager.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose first child is its header and whose other children are its body: a tap
 * on the header shows or hides the body. The listener hears each change, and onExpand when the
 * body was opened by a tap.
 */
public class LinearLayoutExpandableLayout extends LinearLayout {

    /** Told of the changes of the body. */
    public interface OnExpandListener {
        void onExpandChanged(boolean isExpand);

        /** The user opened the body. */
        void onExpand();
    }

    public OnExpandListener expandListener;
    /**
     * False at the start, so onFinishInflate hides the body.
     */
    private boolean expanded;

    public LinearLayoutExpandableLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinearLayoutExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View header = getChildAt(0);
        if (header != null) {
            header.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while open collapses without onExpand; a tap while closed opens the
                    // body, calling onExpandChanged first and then onExpand.
                    if (expanded) {
                        collapse();
                    } else {
                        setExpanded(true);
                        if (expandListener != null) {
                            expandListener.onExpand();
                        }
                    }
                }
            });
        }
        // Runs even when there is no header, so an inflated body starts hidden.
        apply();
    }

    /** Shows or hides the body without telling onExpand. */
    public void setExpanded(boolean expand) {
        // Worked out before the write, so setting the same state twice reapplies visibility but
        // tells the listener nothing.
        boolean changed = expanded != expand;
        expanded = expand;
        apply();
        if (changed && expandListener != null) {
            expandListener.onExpandChanged(expand);
        }
    }

    public void collapse() {
        setExpanded(false);
    }

    private void apply() {
        // Starts at 1 to keep the header visible in both states.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
