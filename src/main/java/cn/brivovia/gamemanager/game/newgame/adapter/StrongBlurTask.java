/*
 * RankIconLoadListener starts this when an icon load is cancelled. It blurs the crop with radius
 * 8, against BlurTask's 5. On success it posts StrongBlurSuccessRunnable with the result. After
 * logging an exception it posts IconBlurFailRunnable built from owner directly, where BlurTask
 * posts BlurFailRunnable.
 */
package cn.brivovia.gamemanager.game.newgame.adapter;

import android.graphics.Bitmap;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.util.BlurUtil;

final class StrongBlurTask extends BaseTask {
    final RankIconLoadListener owner;
    final Bitmap bitmap;

    StrongBlurTask(RankIconLoadListener owner, EventType eventType, Bitmap bitmap) {
        super(eventType);
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        try{
            int radius = 8;
            Bitmap blurBitmap = BlurUtil.blur(bitmap, radius, false);
            // The view is updated only in the posted runnable, not in this task.
            TaskScheduler.post(new StrongBlurSuccessRunnable(this,blurBitmap));
        }catch (Exception e ){
            StatLogger.error(e);
            TaskScheduler.post(new IconBlurFailRunnable(owner));
        }
    }
}
