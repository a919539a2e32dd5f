/*
 * Turns byte-level image load progress into a whole percentage on a RoundProgressBar.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import cn.brivovia.library.imageloader.ImageLoadCallbacks;
import cn.brivovia.sns.user.homepage.widget.RoundProgressBar;

/**
 * 照片加载进度监听器
 */
final class GalleryProgressListener implements ImageLoadCallbacks.ImageProgressListener {
    final PlayerPageScalableGalleryView.GalleryPagerAdapter gallery;
    final RoundProgressBar progressBar;

    GalleryProgressListener(PlayerPageScalableGalleryView.GalleryPagerAdapter gallerycontroller, RoundProgressBar roundprogressbar) {
        gallery = gallerycontroller;
        progressBar = roundprogressbar;
    }

    @Override
    public final void onProgress(int current, int total) {
        // Integer math truncates the fraction. For example, current 37 of total 200 gives 3700 /
        // 200 = 18. Total must be positive.
        progressBar.setProgress((100 * current) / total );
    }
}
