/*
 * Drives a RoundProgressBar from image-loader lifecycle events for a gallery page. It shows the
 * ring when loading starts and hides it when the load succeeds, fails or is cancelled. On failure
 * it also shows the load_img_fail message as a toast.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.library.imageloader.core.ImageLoadListener;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.sns.user.homepage.widget.RoundProgressBar;

import com.aligame.gamemanager.supreme.R;

/**
 * 照片加载监听器
 */
final class GalleryImageLoadListener implements ImageLoadListener {
    /**
     * Its galleryView supplies the Context for the failure toast's string lookup.
     */
    final PlayerPageScalableGalleryView.GalleryPagerAdapter gallery;
    /**
     * The ring this listener shows and hides; GalleryProgressListener sets the percentage on a
     * RoundProgressBar.
     */
    final RoundProgressBar progressBar;

    GalleryImageLoadListener(PlayerPageScalableGalleryView.GalleryPagerAdapter gallerycontroller, RoundProgressBar roundprogressbar) {
        gallery = gallerycontroller;
        progressBar = roundprogressbar;
    }

    @Override
    public final void onLoadingStarted(View view) {
        // The progress ring shows for the whole load.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadingFailed(View view) {
        // The toast comes before the ring is hidden, using the gallery view's context to resolve
        // the string.
        CommonUtil.showToast(gallery.galleryView.getContext().getString(R.string.load_img_fail));
        // Failure, completion and cancellation all hide the ring, so it never
        // stays on screen after a load ends.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadingCancelled(String s, View view) {
        progressBar.setVisibility(View.GONE);
    }
}
