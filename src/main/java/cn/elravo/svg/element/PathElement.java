/*
 * Holds one SVG path with its paint and turns it into a device-space path. measure builds a matrix
 * from density, vertical scale and an optional anchor layout, and may first trim the path to a
 * progress fraction. It stores the result in transformedPath, and draw paints it, drawing nothing
 * until measure has run.
 */
package cn.elravo.svg.element;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.elravo.svg.AnchorLayout;

public final class PathElement implements SvgElement {

    /******** public field *********/

    public String tag;
    public Path path;
    public Path transformedPath;
    public PathMeasure pathMeasure;
    public Paint paint;
    public Matrix matrix;
    public RectF bounds;
    public AnchorLayout layout;

    public int index;
    public float length;
    public float progress = -1;

    /******** public function ********/

    @Override
    public final void draw(Canvas canvas) {
        if (transformedPath == null || paint == null) {
            return;
        }
        canvas.drawPath(transformedPath, paint);
    }

    @Override
    public final void measure(Rect rect, float density, float scale) {
        if (matrix == null) {
            matrix = new Matrix();
        }

        if (transformedPath == null) {
            transformedPath = new Path();
        }

        matrix.reset();
        transformedPath.reset();

        bounds = null;

        // Horizontal units scale by density and vertical units by scale.
        matrix.preScale(density, scale);
        // 迁移svg到目标位置
        if (layout != null) {
            RectF boundsRect = new RectF();
            boundsRect.left = layout.anchorX(rect, density);
            boundsRect.top = layout.anchorY(rect, density);
            boundsRect.right = rect == null ? 0 : (rect.width() - layout.offsetX * density) * layout.ratioX;
            boundsRect.bottom = rect == null ? 0 : (rect.height() - layout.offsetY * density) * layout.ratioY;

            // 仍然需要考虑缩放
            matrix.postTranslate(boundsRect.left, boundsRect.top);

            // 获取当前bounds
            RectF bounds = new RectF();
            path.computeBounds(bounds, false);

            // 计算缩放比例
            float scaleX = 1;
            float scaleY = 1;
            if (bounds.width() > 0) {
                // Stretches the path so its scaled width grows by right minus left: width 10,
                // density 2, right 50 and left 10 give (20 + 40) / 20 = 3.
                scaleX = (bounds.width() * density + boundsRect.right - boundsRect.left) / (bounds.width() * density);
            }
            if (bounds.height() > 0) {
                scaleY = (bounds.height() * scale + boundsRect.bottom - boundsRect.top) / (bounds.height() * scale);
            }

            // Pre-applied about the path's own top-left corner, so the stretch happens in path
            // units before the density scale and the translation.
            matrix.preScale(scaleX, scaleY, bounds.left, bounds.top);
        }

        // A non-negative progress keeps only the first progress × length of the path, half at 0.5,
        // while the default -1 draws it whole; the segment is cut in path units, then transformed.
        if (pathMeasure != null && progress >= 0) {
            pathMeasure.getSegment(0f, progress * length, transformedPath, true);
            transformedPath.transform(matrix, transformedPath);
        } else {
            path.transform(matrix, transformedPath);
        }

        // shader需要独立处理
        if (paint != null && paint.getShader() != null) {
            // Keeps the shader aligned with the transformed geometry.
            paint.getShader().setLocalMatrix(matrix);
        }
    }
}
