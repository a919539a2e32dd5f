/*
 * Waits for the loader to finish an image, then passes the url, image view and page view it was
 * built with to the owning adapter's loadImageWithProgress. The callback's own arguments are not
 * used. Start, failure and cancel do nothing, so a failed load never reaches the adapter.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.library.imageloader.core.ImageLoadListener;
import cn.brivovia.library.imagezoom.ImageViewTouch;

final class ScalableImageLoadListener implements ImageLoadListener {
    final PlayerPageScalableGalleryView.GalleryPagerAdapter owner;
    final String url;
    final ImageViewTouch imageView;
    final View view;

    ScalableImageLoadListener(PlayerPageScalableGalleryView.GalleryPagerAdapter owner, String url, ImageViewTouch imageView, View view) {
        this.owner = owner;
        this.url = url;
        this.imageView = imageView;
        this.view = view;
    }

    @Override // cn.brivovia.library.imageloader.core.ImageLoadListener
    public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
        // Uses the fields captured at construction, not the callback's url, view or bitmap.
        this.owner.loadImageWithProgress(this.url, this.imageView, this.view);
    }

    @Override // cn.brivovia.library.imageloader.core.ImageLoadListener
    public final void onLoadingStarted(View view) {
    }

    @Override // cn.brivovia.library.imageloader.core.ImageLoadListener
    public final void onLoadingFailed(View view) {
    }

    @Override // cn.brivovia.library.imageloader.core.ImageLoadListener
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
