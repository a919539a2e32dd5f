/*
 * Draws an SvgLoader icon into the drawable's bounds. It draws straight onto the canvas, or, when
 * a colour filter, tint or alpha below 255 is set, into a saved layer whose paint applies them.
 * Before each render it hands the icon its scale, bounds and density. Intrinsic size and padding
 * convert SVG units to pixels with density / 2.
 */
package cn.elravo.svg;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Draws an SVG icon scaled to the drawable's bounds. One SVG unit is half a dp, so an icon 56
 * units wide is 28 dp wide at its intrinsic size. A tint or colour filter recolours the whole
 * icon, keeping its shape.
 */
public class SvgDrawable extends Drawable {

    protected SvgLoader svg;
    protected final BitmapSource source;
    protected Rect viewport;
    protected float density;

    /**
     * Reused on every draw and refilled from the bounds before each render call.
     */
    private final Rect drawRect = new Rect();
    private final Paint layerPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private ColorFilter colorFilter;
    private ColorStateList tintList;
    private PorterDuffColorFilter tintFilter;
    private int alpha = 255;

    public SvgDrawable(BitmapSource source) {
        this.source = source;
        this.svg = source.svg;
        this.density = SvgLoader.displayMetrics().density;
    }

    /**
     * Loads the icon of the source's id again through the provider.
     */
    public SvgDrawable load() {
        svg = SvgLoader.load(source.resId);
        invalidateSelf();
        return this;
    }

    /**
     * Replaces one of the icon's colours, for example the fill of its first shape.
     */
    public final void setColor(int index, int color) {
        // The colours array belongs to the SvgLoader instance, so every drawable holding the same
        // instance changes too; an index at or past the array's length is ignored.
        if (svg != null && svg.colors != null && index < svg.colors.length) {
            svg.colors[index] = color;
            invalidateSelf();
        }
    }

    /**
     * Replaces every colour of the icon.
     */
    public final void setColor(int color) {
        if (svg != null && svg.colors != null) {
            java.util.Arrays.fill(svg.colors, color);
            invalidateSelf();
        }
    }

    /**
     * The icon as a plain bitmap drawable at its intrinsic size, which tints do not reach.
     */
    public final Drawable getInnerDrawable() {
        int w = Math.max(1, getIntrinsicWidth());
        int h = Math.max(1, getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // drawIcon reads getBounds(), so the bounds are swapped to the bitmap's size for this one
        // draw and then put back.
        Rect old = new Rect(getBounds());
        setBounds(0, 0, w, h);
        drawIcon(new Canvas(bitmap));
        setBounds(old);
        Context context = SvgLoader.context();
        return context == null ? new BitmapDrawable(bitmap) : new BitmapDrawable(context.getResources(), bitmap);
    }

    @Override
    public void draw(Canvas canvas) {
        if (svg == null || getBounds().isEmpty()) {
            return;
        }
        // An explicit colour filter wins over the tint; the tint is used only while no filter is
        // set.
        ColorFilter filter = colorFilter != null ? colorFilter : tintFilter;
        if (filter == null && alpha == 255) {
            drawIcon(canvas);
            return;
        }
        layerPaint.setColorFilter(filter);
        layerPaint.setAlpha(alpha);
        // The icon is drawn into the layer, and on restore the layer is composited with
        // layerPaint, which applies the filter and alpha to the icon as a whole rather than shape
        // by shape.
        int count = canvas.saveLayer(new RectF(getBounds()), layerPaint);
        drawIcon(canvas);
        canvas.restoreToCount(count);
    }

    private void drawIcon(Canvas canvas) {
        Rect b = getBounds();
        if (svg.width <= 0 || svg.height <= 0) {
            return;
        }
        float sx = b.width() / (float) svg.width;
        float sy = b.height() / (float) svg.height;
        // Example: icon 100 x 40 in bounds 300 x 60 gives sx 3 and sy 1.5; in stretch mode sx
        // becomes 1.5, so the 300 px width corresponds to 200 units.
        if (svg.mode == SvgLoader.MODE_STRETCH) {
            // Scaled by height; the icon reads the wider or narrower bounds itself.
            sx = sy;
        }
        // The icon reads these fields during render, so they are set before each draw. The canvas
        // is then moved to the bounds' corner and scaled, leaving the icon to draw in its own
        // units.
        svg.scaleX = sx;
        svg.scaleY = sy;
        svg.viewport = b;
        svg.density = density;
        drawRect.set(b);
        int count = canvas.save();
        canvas.translate(b.left, b.top);
        canvas.scale(sx, sy);
        svg.draw(canvas, drawRect);
        canvas.restoreToCount(count);
    }

    @Override
    public int getIntrinsicWidth() {
        // Example: 56 units at density 3 is 56 * 3 / 2 = 84 px; -1 without an icon means no
        // intrinsic size.
        return svg == null ? -1 : Math.round(svg.width * density / 2f);
    }

    @Override
    public int getIntrinsicHeight() {
        return svg == null ? -1 : Math.round(svg.height * density / 2f);
    }

    @Override
    public boolean getPadding(Rect padding) {
        if (svg instanceof SvgIcon && ((SvgIcon) svg).getPadding(padding)) {
            float unit = density / 2f;
            // Padding comes back in SVG units and is converted like the size: 10 units at density
            // 3 give 15 px on that side.
            padding.set(Math.round(padding.left * unit), Math.round(padding.top * unit),
                    Math.round(padding.right * unit), Math.round(padding.bottom * unit));
            return true;
        }
        return super.getPadding(padding);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public void setTintList(ColorStateList tint) {
        tintList = tint;
        updateTintFilter();
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return tintList != null && tintList.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        if (tintList == null) {
            return false;
        }
        // Rebuilds the tint colour for the new state; returning true tells the caller of setState
        // that the look changed.
        updateTintFilter();
        return true;
    }

    private void updateTintFilter() {
        // SRC_IN keeps the icon's alpha and replaces its colour with the state's colour, or with
        // the list default when no state matches.
        tintFilter = tintList == null ? null : new PorterDuffColorFilter(
                tintList.getColorForState(getState(), tintList.getDefaultColor()), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
