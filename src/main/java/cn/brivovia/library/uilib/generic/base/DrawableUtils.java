/*
 * Returns null for id 0 and asks SvgLoader2 for ids whose resource type is raw. Any other id goes
 * through the support library's drawable lookup.
 */
package cn.brivovia.library.uilib.generic.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import cn.elravo.svg.SvgLoader2;

/**
 * Drawables by resource id: a raw resource is an SVG icon and comes back as an SvgDrawable, any
 * other id as the platform drawable.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        if (resId == 0) {
            return null;
        }
        // An id unknown to the resources makes this lookup throw Resources.NotFoundException.
        if ("raw".equals(context.getResources().getResourceTypeName(resId))) {
            return SvgLoader2.getDrawable(resId);
        }
        return ContextCompat.getDrawable(context, resId);
    }
}
