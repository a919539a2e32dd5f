/*
 * Image load listener tied to an IndexBannerViewHolder whose four callbacks have empty bodies, so
 * an image load given this listener ignores start, failure, completion and cancellation.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.library.imageloader.core.ImageLoadListener;

final class BannerEmptyImageListener implements ImageLoadListener {
    final IndexBannerViewHolder holder;

    BannerEmptyImageListener(IndexBannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(View view) {

    }

    @Override
    public void onLoadingFailed(View view) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
