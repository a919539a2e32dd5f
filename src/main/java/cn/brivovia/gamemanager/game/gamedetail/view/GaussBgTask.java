/*
 * Makes a blurred copy of a loaded image as a TaskScheduler task. It holds the source bitmap
 * through the image loader for the whole run, downscales it, blurs the small copy and posts a
 * GaussBgResultRunnable with the result. keepOriginal comes from the head's isShow flag and is
 * passed negated to the drawable. Any failure is logged and posts no result, so the background
 * stays as it was.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.graphics.Bitmap;

import cn.brivovia.library.imageloader.ImageLoaderConfig;
import cn.brivovia.library.imageloader.RecyclableBitmapDisplayer;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.util.BlurUtil;

final class GaussBgTask extends BaseTask {
    final GameHeadGalleryView owner;
    final Bitmap source;
    final boolean keepOriginal;
    final String cacheKey;
    final int pageIndex;

    GaussBgTask(GameHeadGalleryView owner, String name, EventType eventType, Bitmap source, boolean keepOriginal, String cacheKey, int pageIndex) {
        super(name, eventType);
        this.owner = owner;
        this.source = source;
        this.keepOriginal = keepOriginal;
        this.cacheKey = cacheKey;
        this.pageIndex = pageIndex;
    }

    @Override // cn.brivovia.library.task.executor.base.BaseTask
    public final void run() {
        Bitmap blurred;
        try {
            try {
                // If the loader does not grant the bitmap, nothing is blurred; the finally block
                // still runs.
                if (!ImageLoaderConfig.getInstance().acquireBitmap(this.source)) {
                    return;
                }
                // Downscale before blurring; a smaller bitmap blurs faster.
                int sampleSize = this.owner.gameHead.isShow ? 6 : 2;
                // For example, a 1200x720 source with isShow set gives 200x120. A side smaller
                // than the sample size becomes 0, which createScaledBitmap rejects and the outer
                // catch logs.
                Bitmap scaled = Bitmap.createScaledBitmap(this.source, this.source.getWidth() / sampleSize, this.source.getHeight() / sampleSize, false);
                try {
                    blurred = BlurUtil.blur(scaled, 5, false);
                } catch (ArrayIndexOutOfBoundsException e) {
                    StatLogger.warn(e);
                    blurred = null;
                }
                if (blurred != null) {
                    RecyclableBitmapDisplayer.RecyclableBitmapDrawable drawable = new RecyclableBitmapDisplayer.RecyclableBitmapDrawable(blurred, !this.keepOriginal);
                    TaskScheduler.post(new GaussBgResultRunnable(this, drawable));
                }
                // The small copy is only input to the blur, so it is recycled afterwards.
                if (scaled != null && !scaled.isRecycled()) {
                    scaled.recycle();
                }
            } catch (Throwable e) {
                StatLogger.error(e);
            }
        } finally {
            // Releases the source on every exit, including the early return.
            ImageLoaderConfig.getInstance().releaseBitmap(this.source);
        }
    }
}
