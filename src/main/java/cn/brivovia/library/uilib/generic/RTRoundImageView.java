/*
 * Clips the inherited image drawing to a rounded rectangle covering the whole view. The clip is
 * rebuilt on every draw, so it follows size changes.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import cn.brivovia.library.imageloader.NGImageView;

/**
 * An image view clipped to rounded corners of cornerRadius pixels, or to a circle while
 * cornerRadius is negative (the default).
 */
public class RTRoundImageView extends NGImageView {

    public float cornerRadius = -1f;

    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public RTRoundImageView(Context context) {
        super(context);
    }

    public RTRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // A negative radius becomes half the shorter side, giving a circle on a square view and a
        // pill shape on a longer one. A new cornerRadius takes effect on the next redraw.
        float radius = cornerRadius < 0 ? Math.min(getWidth(), getHeight()) / 2f : cornerRadius;
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving and restoring keeps the clip from reaching anything drawn after the image.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
