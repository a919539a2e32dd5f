/*
 * Holds a non-instantiable helper that turns a string into a drawable label. createLabel reads
 * colours and screen density from the app context held by AppEnv and converts the corner radius
 * from dp to pixels. It passes both to LabelDrawable, which sizes itself from the measured text
 * and draws a filled rounded box with centred white text.
 */
package cn.brivovia.library.uilib.generic;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import cn.brivovia.library.env.AppEnv;

/**
 * Small drawing helpers of the UI library.
 */
public final class GenericUi {

    private GenericUi() {
    }

    /**
     * Text labels drawn as drawables, to put beside a title.
     */
    public static final class Labels {

        private Labels() {
        }

        /**
         * A label with text on a rounded box of colorRes, corners of radiusDp.
         */
        public static Drawable createLabel(String text, int colorRes, int radiusDp) {
            Resources resources = AppEnv.getInstance().getContext().getResources();
            return new LabelDrawable(text, resources.getColor(colorRes),
                    radiusDp * resources.getDisplayMetrics().density, resources.getDisplayMetrics().density);
        }
    }

    private static final class LabelDrawable extends Drawable {
        private final String text;
        private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float radius;
        private final int width;
        private final int height;
        private final RectF rect = new RectF();

        LabelDrawable(String text, int color, float radius, float density) {
            this.text = text;
            this.radius = radius;
            boxPaint.setColor(color);
            textPaint.setColor(0xFFFFFFFF);
            textPaint.setTextSize(11 * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Width is the text width plus 4dp of padding on each side, and height is a fixed
            // 16dp: at density 2, a 40px text gives 40 + 16 = 56 by 32 pixels.
            width = (int) (textPaint.measureText(text) + 8 * density);
            height = (int) (16 * density);
            // Bounds are preset to the intrinsic size, so the drawable can be drawn without the
            // caller setting bounds.
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            rect.set(bounds);
            canvas.drawRoundRect(rect, radius, radius, boxPaint);
            // This baseline centres the glyphs: ascent is negative, so with ascent -20 and descent
            // 5 the baseline sits 7.5 pixels below the centre.
            float y = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, rect.centerX(), y, textPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void setAlpha(int alpha) {
            boxPaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // Only the box takes the filter; the text stays white.
            boxPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
