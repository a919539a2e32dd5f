/*
 * Stacks an ExpandableTextView above a right-aligned toggle text, both built in code. The layout
 * registers itself as the text view's state listener. On each state change it shows or hides the
 * toggle and sets its wording, then passes the change on to expandListener. A tap on the toggle
 * flips the text between collapsed and expanded.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aligame.gamemanager.supreme.R;

/**
 * A collapsible text with an expand/collapse toggle under it, shown while the text is longer
 * than a few lines. expandListener hears the text's state changes.
 */
public class ExpandableTextLayout extends LinearLayout implements View.OnClickListener,
        ExpandableTextView.OnExpandStateChangeListener {

    private static final int COLLAPSED_LINES = 3;

    public final ExpandableTextView textView;
    public ExpandableTextView.OnExpandStateChangeListener expandListener;

    private final TextView toggleView;

    public ExpandableTextLayout(Context context) {
        this(context, null);
    }

    public ExpandableTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new ExpandableTextView(context);
        textView.setTextColor(getResources().getColor(R.color.color_666666));
        // Both limits are 3: a text of four or more lines is cut to three and gets the toggle.
        textView.setMaxCollapsedLines(COLLAPSED_LINES, COLLAPSED_LINES);
        // Replacing this listener on textView would stop the toggle from updating; outside code
        // should listen through expandListener.
        textView.expandStateChangeListener = this;
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextColor(getResources().getColor(R.color.color_fb7217));
        toggleView.setGravity(Gravity.RIGHT);
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(this);
        addView(toggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setContent(String content) {
        // New text changes the state only on the next measure pass, which then reaches
        // onExpandStateChanged.
        textView.setText(content);
    }

    @Override
    public void onClick(View v) {
        // Any state other than expanded, including fits or not yet measured, asks for the expanded
        // form.
        textView.setExpanded(textView.expandState != ExpandableTextView.STATE_EXPANDED);
    }

    @Override
    public void onExpandStateChanged(int expandState, boolean isExpanded) {
        if (textView.isExpandable()) {
            toggleView.setVisibility(VISIBLE);
            toggleView.setText(expandState == ExpandableTextView.STATE_EXPANDED
                    ? R.string.ui_text_collapse : R.string.ui_text_expand);
        } else {
            toggleView.setVisibility(GONE);
        }
        if (expandListener != null) {
            expandListener.onExpandStateChanged(expandState, isExpanded);
        }
    }
}
