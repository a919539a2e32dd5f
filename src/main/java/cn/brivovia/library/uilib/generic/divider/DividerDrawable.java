/*
 * A ColorDrawable that reports the given width and height as its intrinsic size. Code that asks a
 * drawable for its size, such as DividerItemDecoration, therefore gets a real thickness.
 */
package cn.brivovia.library.uilib.generic.divider;

import android.graphics.drawable.ColorDrawable;

/**
 * A list divider: a solid colour of a given size in pixels.
 */
public class DividerDrawable extends ColorDrawable {

    private final int width;
    private final int height;

    public DividerDrawable(int color, int width, int height) {
        super(color);
        this.width = width;
        this.height = height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
