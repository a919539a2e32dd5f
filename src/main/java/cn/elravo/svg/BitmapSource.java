/*
 * Pairs a raw SVG id with the icon the provider returns for it and a scale. The first bitmap()
 * call creates an ARGB_8888 bitmap of the scaled icon size, and later calls return that same
 * bitmap.
 */
package cn.elravo.svg;

import android.graphics.Bitmap;

/**
 * The source of an SVG drawable: a raw resource id, its icon and the scale of the off-screen
 * bitmap an animated drawable renders into.
 */
public final class BitmapSource {

    public final int resId;
    public final float scale;
    /**
     * Null when no provider is installed; SvgDrawable takes it as its initial icon.
     */
    final SvgLoader svg;

    private Bitmap bitmap;

    BitmapSource(int resId, float scale, SvgLoader svg) {
        this.resId = resId;
        this.scale = scale;
        this.svg = svg;
    }

    public static BitmapSource load(int resId) {
        return new BitmapSource(resId, 1f, SvgLoader.load(resId));
    }

    /**
     * A source whose bitmap holds the icon at scale times its size in SVG units.
     */
    public static BitmapSource loadScaled(int resId, float scale) {
        return new BitmapSource(resId, scale, SvgLoader.load(resId));
    }

    /**
     * The off-screen bitmap, created on first use: the icon's size times the scale, at least one
     * pixel each way.
     */
    public Bitmap bitmap() {
        if (bitmap == null) {
            // Example: width 57 at scale 1.5 is 85.5, rounded up to 86; with no icon the bitmap is
            // 1 x 1.
            int w = svg == null ? 1 : Math.max(1, (int) Math.ceil(svg.width * scale));
            int h = svg == null ? 1 : Math.max(1, (int) Math.ceil(svg.height * scale));
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }
}
