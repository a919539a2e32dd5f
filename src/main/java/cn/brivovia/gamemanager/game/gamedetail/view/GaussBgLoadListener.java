/*
 * Starts blurring an image once the loader has it. A non-null bitmap whose url has no blurred
 * drawable in the owner's cache goes to a GaussBgTask on TaskScheduler, together with the page's
 * image index and the head's isShow flag. Start, fail and cancel do nothing, so a failed load
 * leaves the background unchanged.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.library.imageloader.core.ImageLoadListener;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;

final class GaussBgLoadListener implements ImageLoadListener {
    final GameHeadGalleryView owner;
    final int index;

    GaussBgLoadListener(GameHeadGalleryView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override // cn.brivovia.library.imageloader.core.ImageLoadListener
    public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
        if (bitmap != null && !this.owner.bitmapCache.containsKey(url)) {
            // The cache entry only appears once GaussBgResultRunnable runs, so the check sees
            // blurs already finished, not ones still in progress.
            TaskScheduler.execute(new GaussBgTask(this.owner, "className:TPageGalleryView," + "MethodName:getGaussBg", EventType.OTHER, bitmap, this.owner.gameHead.isShow, url, this.index));
        }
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
