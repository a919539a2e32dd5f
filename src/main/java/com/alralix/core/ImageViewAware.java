/*
 * Adapts an ImageView to the loader's target interface without keeping the view alive. Every call
 * reads the weak reference again, and once the view has been collected it does nothing and returns
 * 0 or false. The sizes feed decoding, and getId keys the engine's map of pending loads.
 */
package com.alralix.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alralix.export.NGImageAware;

import java.lang.ref.WeakReference;

/**
 * An ImageView as a load target, held weakly. Its size is its laid-out size, else its layout
 * size, else its maximum size.
 */
final class ImageViewAware implements NGImageAware {

    private final WeakReference<ImageView> viewRef;

    ImageViewAware(ImageView imageView) {
        viewRef = new WeakReference<>(imageView);
    }

    @Override
    public int getWidth() {
        ImageView view = viewRef.get();
        if (view == null) {
            return 0;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = view.getWidth();
        // A layout size counts only when it is positive, so MATCH_PARENT and WRAP_CONTENT, which
        // are negative, are skipped. A view not yet laid out, with width 200 in its params, gives
        // 200.
        if (width <= 0 && params != null && params.width > 0) {
            width = params.width;
        }
        // An unset maximum is Integer.MAX_VALUE, so it is skipped and the width stays 0.
        if (width <= 0 && view.getMaxWidth() < Integer.MAX_VALUE) {
            width = view.getMaxWidth();
        }
        return Math.max(width, 0);
    }

    @Override
    public int getHeight() {
        ImageView view = viewRef.get();
        if (view == null) {
            return 0;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = view.getHeight();
        if (height <= 0 && params != null && params.height > 0) {
            height = params.height;
        }
        if (height <= 0 && view.getMaxHeight() < Integer.MAX_VALUE) {
            height = view.getMaxHeight();
        }
        return Math.max(height, 0);
    }

    @Override
    public View getWrappedView() {
        return viewRef.get();
    }

    @Override
    public boolean isCollected() {
        return viewRef.get() == null;
    }

    @Override
    public int getId() {
        ImageView view = viewRef.get();
        // Wrappers of the same view share an id, so a new load replaces the key of an older load
        // for that view. Once the view is collected, the wrapper's own hash matches no other
        // wrapper.
        return view == null ? super.hashCode() : view.hashCode();
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        ImageView view = viewRef.get();
        if (view == null) {
            return false;
        }
        view.setImageDrawable(drawable);
        // Returning true tells the caller the image reached a live view.
        return true;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        ImageView view = viewRef.get();
        if (view == null) {
            return false;
        }
        view.setImageBitmap(bitmap);
        return true;
    }
}
