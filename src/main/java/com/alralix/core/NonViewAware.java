/*
 * A target for loads that want only a bitmap of a given size. It has no view, is never collected,
 * and accepts every image without showing it.
 */
package com.alralix.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.alralix.export.NGImageAware;
import com.alralix.export.NGImageSize;

/**
 * A load target without a view: only a size. Loads of the same uri share its id.
 */
final class NonViewAware implements NGImageAware {

    private final String uri;
    private final NGImageSize size;

    NonViewAware(String uri, NGImageSize size) {
        this.uri = uri;
        this.size = size;
    }

    @Override
    public int getWidth() {
        return size == null ? 0 : size.getWidth();
    }

    @Override
    public int getHeight() {
        return size == null ? 0 : size.getHeight();
    }

    @Override
    public View getWrappedView() {
        return null;
    }

    @Override
    public boolean isCollected() {
        return false;
    }

    @Override
    public int getId() {
        // Two loads of the same uri share one slot in the engine's map, so the later load's key
        // replaces the earlier one's. An empty or null uri uses this object's own hash instead.
        return TextUtils.isEmpty(uri) ? super.hashCode() : uri.hashCode();
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        return true;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        return true;
    }
}
