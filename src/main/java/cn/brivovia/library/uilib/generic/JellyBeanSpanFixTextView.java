/*
 * Retries a failed measure once with the spans stripped.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view for spanned text: if measuring the spans fails, the text is measured again as plain
 * text instead of failing the layout.
 */
public class JellyBeanSpanFixTextView extends TextView {

    public JellyBeanSpanFixTextView(Context context) {
        super(context);
    }

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Only IndexOutOfBoundsException is caught; any other measuring error passes through
            // unchanged.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IndexOutOfBoundsException e) {
            // Replacing the text with its plain string drops every span for good; if the second
            // measure throws too, the exception propagates.
            setText(getText().toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
