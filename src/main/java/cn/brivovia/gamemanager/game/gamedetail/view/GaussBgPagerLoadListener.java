/*
 * Starts blurring an image loaded into a page's NGImageView. A non-null bitmap whose url is not
 * yet in the owner's bitmapCache goes to a GaussBgTask with the page's image index and the head's
 * isShow flag. Start, fail and cancel are ignored, so a failed load schedules nothing and the
 * background stays as it was.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.graphics.Bitmap;
import android.view.View;

import cn.brivovia.library.imageloader.core.ImageLoadListener;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;

final class GaussBgPagerLoadListener implements ImageLoadListener {
    final GameHeadGalleryView owner;
    final int index;

    GaussBgPagerLoadListener(GameHeadGalleryView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override // cn.brivovia.library.imageloader.core.ImageLoadListener
    public final void onLoadingComplete(String url, View view, Bitmap bitmap) {
        if (bitmap != null && !this.owner.bitmapCache.containsKey(url)) {
            // The task name string is only passed to BaseTask; the blurred result returns through
            // GaussBgResultRunnable.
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
