/*
 * Listens to the load of one rank row's icon and turns a small crop of it into a blurred
 * background. On completion it crops the loaded bitmap and runs BlurTask at radius 5. On
 * cancellation it takes the bitmap from the view's current RoundedDrawable, crops the same region
 * and runs StrongBlurTask at radius 8. Any exception is logged and posts IconBlurFailRunnable. The
 * tasks and runnables read binder and holder to reach the icon_background view and resources.
 */
package cn.brivovia.gamemanager.game.newgame.adapter;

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

final class RankIconLoadListener implements ImageLoadListener {

    /**
     * binder supplies the item view context used for dp conversion and resources. holder is the
     * row whose icon_background view receives the result.
     */
    final RankItemBinder binder;
    final HorizontalGameItemView.ItemViewHolder holder;

    RankIconLoadListener(RankItemBinder binder, HorizontalGameItemView.ItemViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(View view) {

    }

    @Override
    public void onLoadingFailed(View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        try {
            StatLogger.debug("image comp:" + imageUri);
            // 截取图标中间一块用于生成模糊背景
            Bitmap bitmap = Bitmap.createBitmap(loadedImage,
                    CommonUtil.dpToPx(binder.holder.itemView.getContext(), 25.0F),
                    CommonUtil.dpToPx(binder.holder.itemView.getContext(), 25.0F),
                    CommonUtil.dpToPx(binder.holder.itemView.getContext(), 10.0F),
                    CommonUtil.dpToPx(binder.holder.itemView.getContext(), 10.0F));
            TaskScheduler.execute(new BlurTask(this, EventType.OTHER, bitmap));
        } catch (Exception e) {
            StatLogger.error(e);
            TaskScheduler.post(new IconBlurFailRunnable(this));
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        StatLogger.debug("image ca:" + imageUri);
        try {
            // The view must be an ImageView holding a RoundedDrawable. Any other drawable type, or
            // a null drawable, throws and lands in the catch below.
            NGRoundedBitmapDisplayer.RoundedDrawable drawable = (NGRoundedBitmapDisplayer.RoundedDrawable) ((ImageView) view).getDrawable();
            Bitmap bitmap = drawable.getBitmap();
            // A null bitmap starts no task and posts nothing, so the background is left as it was.
            if (bitmap != null) {
                Bitmap scaledBitmap = Bitmap.createBitmap(bitmap,
                        CommonUtil.dpToPx(binder.holder.itemView.getContext(), 25.0F),
                        CommonUtil.dpToPx(binder.holder.itemView.getContext(), 25.0F),
                        CommonUtil.dpToPx(binder.holder.itemView.getContext(), 10.0F),
                        CommonUtil.dpToPx(binder.holder.itemView.getContext(), 10.0F));
                TaskScheduler.execute(new StrongBlurTask(this, EventType.OTHER, scaledBitmap));
            }
        } catch (Exception e) {
            StatLogger.error(e);
            TaskScheduler.post(new IconBlurFailRunnable(this));
        }
    }


}
