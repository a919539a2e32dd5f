/*
 * StrongBlurTask posts this with its radius-8 blurred bitmap. run wraps the bitmap in a
 * BitmapDrawable built with the item view's resources and sets it on the icon_background of
 * task.owner's row.
 */
package cn.brivovia.gamemanager.game.newgame.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.brivovia.library.util.ViewUtils;

import com.aligame.gamemanager.supreme.R;

final class StrongBlurSuccessRunnable implements Runnable {
    final StrongBlurTask task;
    final Bitmap bitmap;

    StrongBlurSuccessRunnable(StrongBlurTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        ViewUtils.setDrawable(task.owner.holder.getView(R.id.icon_background),
                new BitmapDrawable(task.owner.binder.holder.itemView.getContext().getResources(), bitmap));
    }
}
