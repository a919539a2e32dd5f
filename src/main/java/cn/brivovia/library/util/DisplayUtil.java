/*
 * Packs the screen width and height that CommonUtil reads once and caches into one Point, so the
 * size stays as first read until CommonUtil.resetCache.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.graphics.Point;

/**
 * Display size helpers.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /** The screen size in pixels, width in x and height in y. */
    public static Point getScreenSize(Context context) {
        return new Point(CommonUtil.getScreenWidth(context), CommonUtil.getScreenHeight(context));
    }
}
