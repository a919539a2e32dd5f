/*
 * Displays bitmaps as a CornerDrawable with no margin. The drawable rebuilds its rounded clip path
 * and shader matrix whenever its bounds change, and draw fills only that path. The bitmap
 * therefore shows stretched to the bounds, with transparent corners.
 */
package com.alralix.export;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Shows bitmaps with each corner rounded by its own radius, in pixels.
 */
public class NGCornerBitmapDisplayer implements NGBitmapDisplayer {

    private final float topLeft;
    private final float topRight;
    private final float bottomRight;
    private final float bottomLeft;

    public NGCornerBitmapDisplayer(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    public void display(Bitmap bitmap, NGImageAware imageAware, NGLoadedFrom loadedFrom) {
        imageAware.setImageDrawable(new CornerDrawable(bitmap, topLeft, topRight, bottomRight, bottomLeft, 0));
    }

    /**
     * Draws a bitmap stretched over its bounds less the margin, clipped to rounded corners.
     */
    public static class CornerDrawable extends Drawable implements NGBitmapChecker {

        private final Bitmap bitmap;
        private final float[] radii;
        private final int margin;
        /**
         * Anti-aliasing smooths the rounded edges, and bitmap filtering smooths the scaling.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private final Path path = new Path();
        private final Matrix matrix = new Matrix();

        public CornerDrawable(Bitmap bitmap, float topLeft, float topRight, float bottomRight, float bottomLeft, int margin) {
            this.bitmap = bitmap;
            // Path.addRoundRect takes an x and a y radius per corner, in the order top-left,
            // top-right, bottom-right, bottom-left, so each corner gets the same radius on both
            // axes.
            this.radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
            this.margin = margin;
            // CLAMP extends the edge pixels instead of tiling past the bitmap.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Bounds from 0,0 to 100,100 with margin 4 give the rectangle 4,4 to 96,96.
            RectF rect = new RectF(bounds.left + margin, bounds.top + margin, bounds.right - margin, bounds.bottom - margin);
            path.reset();
            path.addRoundRect(rect, radii, Path.Direction.CW);
            // FILL scales each axis separately. A 200 by 100 bitmap in a 92 by 92 rectangle scales
            // by 0.46 across and 0.92 down, which changes its aspect.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, Matrix.ScaleToFit.FILL);
            paint.getShader().setLocalMatrix(matrix);
        }

        @Override
        public void draw(Canvas canvas) {
            // Before the first bounds change the path is empty, so nothing is drawn.
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            // The intrinsic size is the bitmap's own, so wrap-content views take the image's size.
            return bitmap.getWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return bitmap.getHeight();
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
            // Translucent because the cut corners are transparent.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public boolean isRecycledBitmap() {
            return bitmap.isRecycled();
        }
    }
}
