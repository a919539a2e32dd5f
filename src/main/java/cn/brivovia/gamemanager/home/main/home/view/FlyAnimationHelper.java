/*
 * Turns an item's icon into a bitmap and hands it to the host layout that animates the flight. The
 * start and end points are both measured against the host's position on screen. attach must run
 * first; until then, and while the host is not a View, fly does nothing. Every item that calls fly
 * on the same helper shares the one host and target set by attach.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import cn.brivovia.library.util.ViewUtils;

/**
 * Lets the game items of a page fly their icon to the page's download button when a download
 * starts: the page attaches its fly layout and the button, the items call {@link #fly(ImageView)}.
 */
public class FlyAnimationHelper {

    private FlyAnimator.FlyHost host;
    private View targetView;

    /**
     * The layout the icons fly over and the view they fly to.
     */
    public void attach(FlyAnimator.FlyHost layout, View target) {
        this.host = layout;
        this.targetView = target;
    }

    /**
     * Flies the icon's picture from where it is to the target; nothing before attach or while the
     * icon shows no picture.
     */
    public void fly(ImageView iconView) {
        // The host must also be a View because its screen position is the origin that both points
        // are measured from.
        if (host == null || targetView == null || iconView == null || !(host instanceof View)) {
            return;
        }
        Bitmap bitmap = toBitmap(iconView.getDrawable(), iconView.getWidth(), iconView.getHeight());
        if (bitmap == null) {
            return;
        }
        int[] origin = new int[2];
        ((View) host).getLocationOnScreen(origin);
        Point start = ViewUtils.getRelativeLocation(iconView, origin[0], origin[1]);
        Point end = ViewUtils.getRelativeLocation(targetView, origin[0], origin[1]);
        host.startFly(start, end, bitmap);
    }

    static Bitmap toBitmap(Drawable drawable, int width, int height) {
        // A view that is not laid out yet has zero size and gives null here, which fly treats as
        // no flight.
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable's own bounds are saved and put back after drawing, so the icon view that
        // still shows it keeps drawing at its old size.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(bounds);
        return bitmap;
    }
}
