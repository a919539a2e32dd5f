/*
 * Places a single line of text. measure sizes the paint from density, measures the text and fixes
 * bounds from the anchor layout. draw writes the text using bounds.bottom as the baseline, so
 * measure must run first.
 */
package cn.elravo.svg.element;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import cn.elravo.svg.AnchorLayout;

public final class SimpleTextElement implements SvgElement {

    /******** public field *********/

    public String label;
    public String text;
    public Paint paint;
    public AnchorLayout layout;
    public RectF bounds;
    public float textSize;
    public float x;
    public float baselineOffset;

    /******** public function ********/

    @Override
    public final void draw(Canvas canvas) {
        if (!TextUtils.isEmpty(text)) {
            canvas.drawText(text, bounds.left, bounds.bottom, paint);
        }
    }

    @Override
    public final void measure(Rect rect, float density, float scale) {
        // 迁移svg到目标位置
        float svgTransX = 0;
        float svgTransY = 0;
        if (layout != null) {
            svgTransX = layout.anchorX(rect, density);
            svgTransY = layout.anchorY(rect, density);
        }

        float textWidth = 0;

        // 设置文字大小
        if (paint != null) {
            // Text size is set before measureText so the width reflects the scaled font.
            paint.setTextSize(textSize * density);
            if (!TextUtils.isEmpty(text)) {
                textWidth = paint.measureText(text);
            }
        }

        // 绑定区域
        if (bounds == null) {
            bounds = new RectF();
        }
        bounds.left = x * density + svgTransX;
        bounds.right = (x + textWidth) * density + svgTransX;
        // Vertical placement uses scale while horizontal uses density; top sits one unscaled
        // textSize above the baseline.
        bounds.bottom = baselineOffset * scale + svgTransY;
        bounds.top = (baselineOffset-textSize) * scale + svgTransY;
    }
}
