/*
 * Draws an ImageSpan shifted vertically: draw moves the canvas by offset, lets ImageSpan place the
 * drawable for its alignment, then restores the canvas. Measuring is left to ImageSpan, so the
 * line height does not include the shift.
 */
package cn.brivovia.library.uilib.generic.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in text, moved down by offset pixels (up when negative) from where its alignment puts
 * it.
 */
public class AsImageSpan extends ImageSpan {

    private final int offset;

    public AsImageSpan(Drawable drawable, int verticalAlignment, int offset) {
        super(drawable, verticalAlignment);
        this.offset = offset;
        // A drawable with empty bounds draws nothing and measures zero, so it is sized to its
        // intrinsic width and height; this changes the caller's drawable.
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        // Saving and restoring keeps the shift from reaching anything drawn later on the same
        // canvas.
        canvas.save();
        canvas.translate(0, offset);
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        canvas.restore();
    }
}
