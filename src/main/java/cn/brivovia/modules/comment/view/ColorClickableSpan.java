/*
 * Abstract ClickableSpan whose subclasses supply onClick; the span is always drawn in the given
 * color with the link underline turned off.
 */
package cn.brivovia.modules.comment.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 指定文字颜色且不带下划线的 ClickableSpan
 */
public abstract class ColorClickableSpan extends ClickableSpan {

    private int color;

    public ColorClickableSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
