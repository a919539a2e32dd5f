/*
 * Turns the app icon load result for one ranked row into a blurred background. On completion, or
 * on cancellation when the ImageView already holds a rounded drawable with a bitmap, it copies a
 * square out of the icon and hands it to BlurBitmapTask or BlurBitmapTask2. Those tasks post the
 * blurred bitmap, or a fallback, to icon_background. Any exception in this class posts
 * BlurFailSetter or BlurFailSetter2, which show blur_fail_background.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.library.imageloader.core.ImageLoadListener;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.util.CommonUtil;

import com.alralix.export.NGRoundedBitmapDisplayer;

final class RankIconLoadCallback implements ImageLoadListener {
    /**
     * parent supplies the Context through owner. itemView is the row whose icon_background the
     * setters write to.
     */
    final RankItemBinder parent;
    final HorizontalGameItemView.ItemViewHolder itemView;

    RankIconLoadCallback(RankItemBinder parent, HorizontalGameItemView.ItemViewHolder itemView) {
        this.parent = parent;
        this.itemView = itemView;
    }


    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        try {
            StatLogger.debug("image comp:" + imageUri);
            // createBitmap takes x, y, width and height, so this copies a 10dp square starting
            // 25dp in from the top-left corner. If those convert to 20 and 50 pixels, an icon
            // under 70 pixels on a side makes createBitmap throw and ends in BlurFailSetter.
            Bitmap newBitmap = Bitmap.createBitmap(bitmap,
                    CommonUtil.dpToPx(parent.owner.context, 25.0F),
                    CommonUtil.dpToPx(parent.owner.context, 25.0F),
                    CommonUtil.dpToPx(parent.owner.context, 10.0F),
                    CommonUtil.dpToPx(parent.owner.context, 10.0F));
            // Only the small crop is passed to the blur task. The task posts its own result back
            // to the row.
            TaskScheduler.execute(new BlurBitmapTask(this, EventType.OTHER, newBitmap));
        } catch (Exception e) {
            StatLogger.error(e);
            TaskScheduler.post(new BlurFailSetter(this));
        }
    }

    @Override
    public final void onLoadingStarted(View view) {

    }

    /**
     * A failed load changes nothing, so icon_background keeps whatever it showed before.
     */
    @Override
    public final void onLoadingFailed(View view) {

    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        StatLogger.debug("image ca:" + imageUri);
        try {
            // The casts expect an ImageView showing a RoundedDrawable. Anything else throws and
            // posts BlurFailSetter2. A null bitmap does nothing.
            ImageView imageView = (ImageView) view;
            NGRoundedBitmapDisplayer.RoundedDrawable drawable = (NGRoundedBitmapDisplayer.RoundedDrawable) imageView.getDrawable();
            Bitmap bitmap = drawable.getBitmap();
            if (bitmap != null) {
                // Uses the same 25dp offset and 10dp square as onLoadingComplete, but hands the
                // crop to BlurBitmapTask2.
                Bitmap newBitmap = Bitmap.createBitmap(bitmap,
                        CommonUtil.dpToPx(parent.owner.context, 25.0F),
                        CommonUtil.dpToPx(parent.owner.context, 25.0F),
                        CommonUtil.dpToPx(parent.owner.context, 10.0F),
                        CommonUtil.dpToPx(parent.owner.context, 10.0F));
                TaskScheduler.execute(new BlurBitmapTask2(this, EventType.OTHER, newBitmap));
            }
        } catch (Exception e) {
            StatLogger.error(e);
            TaskScheduler.post(new BlurFailSetter2(this));
        }
    }

}
