/*
 * Background task that blurs the cropped icon square with BlurUtil.blur(bitmap, 5, false) and
 * posts a BlurBitmapSetter carrying the result. If blurring throws, it logs the error and posts
 * BlurDefaultSetter instead, so the row shows blur_fail_background.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.graphics.Bitmap;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.util.BlurUtil;

final class BlurBitmapTask extends BaseTask {
    final RankIconLoadCallback parent;
    final Bitmap bitmap;

    BlurBitmapTask(RankIconLoadCallback parent, EventType type, Bitmap bitmap) {
        super(type);
        this.parent = parent;
        this.bitmap = bitmap;
    }


    @Override
    public final void run() {
        try {
            Bitmap newBitmap = BlurUtil.blur(bitmap, 5, false);
            // The task itself only creates the blurred copy. The change to the view happens in the
            // posted setter.
            TaskScheduler.post(new BlurBitmapSetter(this, newBitmap));
        } catch (Exception e) {
            StatLogger.error(e);
            TaskScheduler.post(new BlurDefaultSetter(this));
        }
    }
}
