/*
 * Extends NGImageView with two additions: onMeasure replaces the measured height with one derived
 * from the width when a positive ratio is set, and onDraw paints an optional tag drawable over the
 * image. Each setter triggers the matching layout or redraw pass.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import cn.brivovia.library.imageloader.NGImageView;

/**
 * An image view that keeps a height-to-width ratio (setRatio) and can show a small tag picture
 * (such as a video mark) in its top left corner.
 */
public class DrawableTagHintImageView extends NGImageView {

    private float ratio;
    private Drawable tagDrawable;
    private boolean tagVisible;

    public DrawableTagHintImageView(Context context) {
        super(context);
    }

    public DrawableTagHintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Height is width times ratio; 0 leaves the height to the layout.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setTagDrawable(Drawable drawable) {
        tagDrawable = drawable;
        invalidate();
    }

    public void setTagDrawable(int resId) {
        // Resource id 0 clears the tag.
        setTagDrawable(resId == 0 ? null : getResources().getDrawable(resId));
    }

    public void setTagVisible(boolean visible) {
        tagVisible = visible;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0f) {
            int width = getMeasuredWidth();
            // Example: width 300 and ratio 0.5625 give 300 * 0.5625 = 168.75, rounded to 169; the
            // height the parent's spec produced is discarded.
            setMeasuredDimension(width, Math.round(width * ratio));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tagVisible && tagDrawable != null) {
            // Drawn after the image at its intrinsic size from the top-left corner, so it sits on
            // top; it shows only when it is both visible and set.
            tagDrawable.setBounds(0, 0, tagDrawable.getIntrinsicWidth(), tagDrawable.getIntrinsicHeight());
            tagDrawable.draw(canvas);
        }
    }
}
