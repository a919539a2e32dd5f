/*
 * Wraps a string in a SpannableStringBuilder and adds colour spans to it in place. Each apply uses
 * the colour last set by setTextColorRes, so chained calls can colour different parts differently.
 */
package cn.brivovia.library.uilib.adapter.span;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours parts of a text: setTextColorRes picks the colour, apply colours each occurrence of a
 * part. The result is in text.
 */
public class SpanBuilder {

    public final SpannableStringBuilder text;
    private final Context context;
    /**
     * Stays 0 until setTextColorRes is called.
     */
    private int color;

    public SpanBuilder(Context context, String source) {
        this.context = context;
        this.text = new SpannableStringBuilder(source == null ? "" : source);
    }

    public SpanBuilder setTextColorRes(int colorRes) {
        color = context.getResources().getColor(colorRes);
        return this;
    }

    /**
     * Colours every occurrence of part.
     */
    public SpanBuilder apply(String part) {
        if (part == null || part.isEmpty()) {
            return this;
        }
        String source = text.toString();
        // The search resumes after the end of each match, so matches never overlap: in "aaaa" the
        // part "aa" is coloured at 0 and 2 only.
        for (int start = source.indexOf(part); start >= 0; start = source.indexOf(part, start + part.length())) {
            text.setSpan(new ForegroundColorSpan(color), start, start + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
