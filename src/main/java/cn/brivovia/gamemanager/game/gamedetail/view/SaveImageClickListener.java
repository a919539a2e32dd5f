package cn.brivovia.gamemanager.game.gamedetail.view;

import android.app.Dialog;
import android.view.View;

import cn.brivovia.library.imageloader.ImageLoaderConfig;
import cn.brivovia.library.util.AppUtil;

/**
 * 保存照片点击监听器
 */
final class SaveImageClickListener implements View.OnClickListener {
    final PlayerPageScalableGalleryView.GalleryPagerAdapter gallery;
    final Dialog dialog;

    SaveImageClickListener(PlayerPageScalableGalleryView.GalleryPagerAdapter gallerycontroller, Dialog dialog) {
        gallery = gallerycontroller;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ImageLoaderConfig imageloaderconfig = ImageLoaderConfig.getInstance();
        PlayerPageScalableGalleryView playerpagescalablegalleryview = gallery.galleryView;
        // Saves the image for the page showing now, not the one that opened the dialog.
        int currentItem = playerpagescalablegalleryview.viewPager.getCurrentItem();
        // Saves the cached file for the URL, so the image must already be in the loader cache; the
        // adapter must be a GalleryPagerAdapter.
        AppUtil.saveImage(imageloaderconfig.getCacheFile(PlayerPageScalableGalleryView.GalleryPagerAdapter.imageUrlOf(
                (PlayerPageScalableGalleryView.GalleryPagerAdapter) playerpagescalablegalleryview.viewPager.getAdapter(), currentItem)));
        // The dialog is dismissed after the save call returns.
        dialog.dismiss();
    }
}
