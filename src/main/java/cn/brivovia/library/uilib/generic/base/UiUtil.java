/*
 * Enlarges a view's touch target by installing a TouchDelegate on its parent.
 */
package cn.brivovia.library.uilib.generic.base;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * View helpers.
 */
public final class UiUtil {

    private UiUtil() {
    }

    /**
     * Makes view react to touches up to the given number of pixels outside each of its sides (its
     * parent passes them on once laid out).
     */
    public static void expandTouchArea(final View view, final int left, final int top, final int right,
                                       final int bottom) {
        final View parent = (View) view.getParent();
        // A view without a parent is left unchanged.
        if (parent == null) {
            return;
        }
        // The hit rectangle is read later, through the parent's message queue, instead of now. A
        // parent keeps one touch delegate, so expanding a second child replaces the first.
        // Example: a hit rect of (10,10)-(50,50) expanded by 8 on each side becomes (2,2)-(58,58).
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect area = new Rect();
                view.getHitRect(area);
                area.left -= left;
                area.top -= top;
                area.right += right;
                area.bottom += bottom;
                parent.setTouchDelegate(new TouchDelegate(area, view));
            }
        });
    }
}
