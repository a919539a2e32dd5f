/*
 * Stand-in for the image pipeline library the app was built on (obfuscated, not served), under
 * the names the code uses: it fetches images (HTTP via java.net, files, drawable resources),
 * decodes them with BitmapFactory and caches them in memory and on disk.
 */
package com.facebook.imagepipeline.a.a;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.facebook.c.g.a_2;

/**
 * Drawable of an animated image; this stand-in shows its first frame.
 */
public final class g extends Drawable {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private a_2<Bitmap> frame;

    public g(a_2<Bitmap> frame) {
        this.frame = frame;
    }

    /**
     * Drops the frame this drawable holds.
     */
    public synchronized void a() {
        a_2.c(frame);
        frame = null;
        invalidateSelf();
    }

    /**
     * A new reference on the frame shown, or null.
     */
    public synchronized a_2<Bitmap> b() {
        return frame == null ? null : frame.b();
    }

    @Override
    public synchronized void draw(Canvas canvas) {
        Bitmap bitmap = frame == null ? null : frame.a();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        Bitmap bitmap = frame == null ? null : frame.a();
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        Bitmap bitmap = frame == null ? null : frame.a();
        return bitmap == null ? -1 : bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
