/*
 * Image-load listener for the ad window's button picture: a completed load makes adButton visible,
 * a failed one hides it, and start or cancel change nothing.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.library.imageloader.core.ImageLoadListener;

/**
 * Shows the ad window's button once its picture has loaded; without one the window has no button.
 */
public class AdWindowButtonListener implements ImageLoadListener {
    final HomeAdWindowView adView;

    public AdWindowButtonListener(HomeAdWindowView adView) {
        this.adView = adView;
    }

    @Override
    public void onLoadingStarted(View view) {
    }

    @Override
    public void onLoadingFailed(View view) {
        // Only adButton is hidden; the window itself stays as it is.
        adView.adButton.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        adView.adButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
