/*
 * Stores a finished blurred drawable in the owner's cache under its url. It shows the drawable
 * only while the owner still waits for a background and the drawable belongs to the selected
 * image, then clears blurBgPending. Results for other pages stay cached for when those pages are
 * selected.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import cn.brivovia.library.imageloader.RecyclableBitmapDisplayer;

final class GaussBgResultRunnable implements Runnable {
    final GaussBgTask task;
    final RecyclableBitmapDisplayer.RecyclableBitmapDrawable result;

    GaussBgResultRunnable(GaussBgTask task, RecyclableBitmapDisplayer.RecyclableBitmapDrawable result) {
        this.task = task;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.task.owner.gaussBgView != null && this.task.owner.bitmapCache != null) {
            // A later result for the same url replaces the earlier entry.
            this.task.owner.bitmapCache.put(this.task.cacheKey, result);
            if (this.task.owner.blurBgPending && this.task.pageIndex == this.task.owner.currentIndex && this.task.owner.bitmapCache.containsKey(this.task.cacheKey)) {
                this.task.owner.gaussBgView.setImageDrawable(this.task.owner.bitmapCache.get(this.task.cacheKey));
                this.task.owner.blurBgPending = false;
            }
        }
    }
}
