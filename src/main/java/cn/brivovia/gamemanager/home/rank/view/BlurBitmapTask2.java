/*
 * Same flow as BlurBitmapTask, but it is started from RankIconLoadCallback.onLoadingCancelled and
 * calls BlurUtil.blur with 8 instead of 5. Success posts BlurBitmapSetter2, and any exception is
 * logged and posts BlurDefaultSetter2.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.graphics.Bitmap;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.util.BlurUtil;

final class BlurBitmapTask2 extends BaseTask {
    final RankIconLoadCallback parent;
    final Bitmap bitmap;

    BlurBitmapTask2(RankIconLoadCallback parent, EventType type, Bitmap bitmap) {
        super(type);
        this.parent = parent;
        this.bitmap = bitmap;
    }


    @Override
    public final void run() {
        try {
            Bitmap newBitmap = BlurUtil.blur(bitmap, 8, false);
            // The view update is left to the posted setter, so this task never touches
            // icon_background itself.
            TaskScheduler.post(new BlurBitmapSetter2(this, newBitmap));
        } catch (Exception e) {
            StatLogger.error(e);
            TaskScheduler.post(new BlurDefaultSetter2(this));
        }

    }
}
