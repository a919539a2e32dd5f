/*
 * Blurs the icon crop handed over by RankIconLoadListener with radius 5. It is started through
 * TaskScheduler.execute and hands its result to a runnable posted with TaskScheduler.post. On
 * success that is BlurSuccessRunnable with the blurred bitmap; after any exception it logs and
 * posts BlurFailRunnable instead.
 */
package cn.brivovia.gamemanager.game.newgame.adapter;

import android.graphics.Bitmap;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.BaseTask;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.util.BlurUtil;

final class BlurTask extends BaseTask {
    final RankIconLoadListener owner;
    final Bitmap bitmap;

    BlurTask(RankIconLoadListener owner, EventType eventType, Bitmap bitmap) {
        super(eventType);
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        try{
            Bitmap blurBitmap = BlurUtil.blur(bitmap, 5, false);
            // No view is touched here; the posted runnable sets the drawable.
            TaskScheduler.post(new BlurSuccessRunnable(this,blurBitmap));
        }catch (Exception e ){
            StatLogger.error(e);
            TaskScheduler.post(new BlurFailRunnable(this));
        }
    }
}
