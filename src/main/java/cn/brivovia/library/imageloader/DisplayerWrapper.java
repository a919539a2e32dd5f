/*
 * Forwards every display call unchanged to the displayer it was built with, adding no behaviour of
 * its own beyond being a separate displayer instance.
 */
package cn.brivovia.library.imageloader;

import android.graphics.Bitmap;

import com.alralix.export.NGBitmapDisplayer;
import com.alralix.export.NGImageAware;
import com.alralix.export.NGLoadedFrom;

/**
 * Hands bitmaps to another displayer. Options with it count as having a displayer of their own,
 * so their placeholders are shown through it too.
 */
public final class DisplayerWrapper implements NGBitmapDisplayer {

    /**
     * Must not be null, because display calls it without a check.
     */
    private final NGBitmapDisplayer displayer;

    public DisplayerWrapper(NGBitmapDisplayer displayer) {
        this.displayer = displayer;
    }

    @Override
    public void display(Bitmap bitmap, NGImageAware imageAware, NGLoadedFrom loadedFrom) {
        displayer.display(bitmap, imageAware, loadedFrom);
    }
}
