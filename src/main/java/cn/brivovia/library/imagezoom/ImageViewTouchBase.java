/*
 * Shows the image through the product of two matrices. baseMatrix fits the drawable to the padded
 * view according to DisplayType, and suppMatrix holds the user's zoom and pan on top of it.
 * resetMatrix rebuilds the base and clears the zoom whenever the drawable, the display type or the
 * layout changes, while zoomBy and panBy change only suppMatrix. Every change ends in applyMatrix,
 * which pulls the image back into view, installs the combined matrix and reports the image's
 * bounds.
 */
package cn.brivovia.library.imagezoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import cn.brivovia.library.imageloader.NGImageView;

/**
 * An image view that shows its image through a matrix: a base matrix fitting the image to the
 * view by the display type, times a zoom and pan matrix. Scale 1 is the fitted image.
 */
public class ImageViewTouchBase extends NGImageView {

    /**
     * How the image is fitted to the view at scale 1.
     */
    public enum DisplayType {
        /**
         * At its own size, centred.
         */
        NONE,
        /**
         * Scaled up or down to fit the view, centred.
         */
        FIT_TO_SCREEN,
        /**
         * Scaled down to fit if larger than the view, else at its own size; centred.
         */
        FIT_IF_BIGGER
    }

    /**
     * Told where the image lies in the view after each change; all zero when there is no image.
     */
    public interface OnImageBoundsChangeListener {
        void onImageBoundsChanged(float left, float top, float right, float bottom);
    }

    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan, applied after the base. Only postScale and postTranslate touch it,
     * so its x scale is the zoom and getScale is 1 for the fitted image whatever the base scale.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused for every combined matrix; setImageMatrix is handed this same object each time.
     */
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    private DisplayType displayType = DisplayType.FIT_IF_BIGGER;
    private OnImageBoundsChangeListener boundsChangeListener;
    /**
     * The running zoomTo animation, cancelled when another zoomTo starts.
     */
    private ValueAnimator zoomAnimator;

    public ImageViewTouchBase(Context context) {
        super(context);
        // MATRIX is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        // Discards the current zoom and pan as well as refitting the image.
        resetMatrix();
    }

    public void setBoundsChangeListener(OnImageBoundsChangeListener listener) {
        boundsChangeListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may set a drawable before the matrices exist.
        if (baseMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a change of size or position refits, so a plain relayout keeps the user's zoom.
        if (changed) {
            resetMatrix();
        }
    }

    /**
     * The zoom: 1 for the fitted image.
     */
    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getMinScale() {
        return 1f;
    }

    public float getMaxScale() {
        return 4f;
    }

    /**
     * Zooms about the view's centre to scale (kept between min and max) over durationMs.
     */
    public void zoomTo(float scale, float durationMs) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f, durationMs);
    }

    protected void zoomTo(float scale, final float focusX, final float focusY, float durationMs) {
        // Clamped first, so zoomTo(10) with a maximum of 4 animates to 4.
        final float target = Math.max(getMinScale(), Math.min(getMaxScale(), scale));
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
        }
        // A duration of zero or less jumps in one step; going from scale 1 to 2 is then a single
        // zoomBy(2).
        if (durationMs <= 0) {
            zoomBy(target / getScale(), focusX, focusY);
            return;
        }
        zoomAnimator = ValueAnimator.ofFloat(getScale(), target).setDuration((long) durationMs);
        zoomAnimator.addUpdateListener(animation ->
                zoomBy((float) animation.getAnimatedValue() / getScale(), focusX, focusY));
        zoomAnimator.start();
    }

    /**
     * Multiplies the zoom by factor about a point, keeping the image within the view.
     */
    protected void zoomBy(float factor, float focusX, float focusY) {
        float target = getScale() * factor;
        // Clamps the step rather than the result. At scale 3 a factor of 2 aims for 6, so the
        // factor becomes 4 / 3 and the scale lands on 4.
        if (target < getMinScale()) {
            factor = getMinScale() / getScale();
        } else if (target > getMaxScale()) {
            factor = getMaxScale() / getScale();
        }
        // Scaling about the focus keeps that point still on screen before applyMatrix repositions
        // the image.
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /**
     * Pans by dx, dy, keeping the image within the view.
     */
    protected void panBy(float dx, float dy) {
        // Not checked here; applyMatrix takes back any part of the pan that would leave a gap at
        // an edge.
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    private void resetMatrix() {
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable, no view size yet or no intrinsic size, the base stays the identity,
        // and applyMatrix still runs to install the matrix and report bounds.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float w = drawable.getIntrinsicWidth();
            float h = drawable.getIntrinsicHeight();
            // The smaller ratio fits both sides: a 1000 x 500 image in a 500 x 500 area gives fit
            // 0.5.
            float fit = Math.min(viewWidth / w, viewHeight / h);
            float scale;
            switch (displayType) {
                case FIT_TO_SCREEN:
                    scale = fit;
                    break;
                case FIT_IF_BIGGER:
                    // Never enlarges: a 200 x 100 image in that area has fit 2.5 but stays at
                    // scale 1.
                    scale = Math.min(1f, fit);
                    break;
                default:
                    scale = 1f;
                    break;
            }
            baseMatrix.postScale(scale, scale);
            // Centres the scaled image: 1000 x 500 at scale 0.5 is 500 x 250, shifted down by (500
            // - 250) / 2 = 125.
            baseMatrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
        }
        applyMatrix();
    }

    /**
     * Keeps the image over the view where it is larger than it, and centred where it is smaller,
     * then shows it and reports its bounds.
     */
    private void applyMatrix() {
        RectF bounds = imageBounds();
        if (bounds != null) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            float dx = 0;
            float dy = 0;
            // A side no wider than the view is centred. A wider side is moved only if an edge has
            // pulled inside the view: an image 600 px wide in a 500 px view with left at 20 gets
            // dx -20.
            if (bounds.width() <= viewWidth) {
                dx = (viewWidth - bounds.width()) / 2f - bounds.left;
            } else if (bounds.left > 0) {
                dx = -bounds.left;
            } else if (bounds.right < viewWidth) {
                dx = viewWidth - bounds.right;
            }
            if (bounds.height() <= viewHeight) {
                dy = (viewHeight - bounds.height()) / 2f - bounds.top;
            } else if (bounds.top > 0) {
                dy = -bounds.top;
            } else if (bounds.bottom < viewHeight) {
                dy = viewHeight - bounds.bottom;
            }
            // The correction goes into suppMatrix, so later zooms and pans build on the corrected
            // position; the bounds are then read again for the listener.
            suppMatrix.postTranslate(dx, dy);
            bounds = imageBounds();
        }
        setImageMatrix(displayMatrix());
        if (boundsChangeListener != null) {
            if (bounds == null) {
                boundsChangeListener.onImageBoundsChanged(0, 0, 0, 0);
            } else {
                boundsChangeListener.onImageBoundsChanged(bounds.left, bounds.top, bounds.right, bounds.bottom);
            }
        }
    }

    private Matrix displayMatrix() {
        displayMatrix.set(baseMatrix);
        // Base first and zoom after, so suppMatrix acts in view coordinates of the fitted image
        // and zoom focus points are given in view pixels.
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    private RectF imageBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        displayMatrix().mapRect(rect);
        return rect;
    }
}
