/*
 * Sets text through setMText, which strips spans unless the display mode is DISPLAY_SPANNED, and
 * toggles end ellipsizing with setExactMode.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A title text view. In exact mode it cuts a too long text itself (with an ellipsis); otherwise
 * the caller has already cut the text to the view's width. The display mode says whether a text
 * set with setMText keeps its spans (DISPLAY_SPANNED, for example an image after the title) or is
 * shown as plain text.
 */
public class MTextView extends TextView {

    public static final int DISPLAY_SPANNED = 1;

    private int displayMode;

    public MTextView(Context context) {
        super(context);
    }

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public void setExactMode(boolean exact) {
        // Turning exact mode off clears the ellipsis, so an over-long text is clipped as it is.
        setEllipsize(exact ? TextUtils.TruncateAt.END : null);
    }

    public void setMText(CharSequence text) {
        // The default mode 0 gives plain text; null is passed through unchanged rather than
        // converted.
        setText(displayMode == DISPLAY_SPANNED || text == null ? text : text.toString());
    }
}
