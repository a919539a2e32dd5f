/*
 * BlurTask posts this with the radius-5 blurred bitmap. run wraps that bitmap in a BitmapDrawable
 * built with the item view's resources and sets it as the icon_background of the row held by
 * task.owner.
 */
package cn.brivovia.gamemanager.game.newgame.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.brivovia.library.util.ViewUtils;

import com.aligame.gamemanager.supreme.R;

final class BlurSuccessRunnable implements Runnable {
    final BlurTask task;
    final Bitmap bitmap;

    BlurSuccessRunnable(BlurTask task, Bitmap bitmap) {
        this.task =task;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        ViewUtils.setDrawable(task.owner.holder.getView(R.id.icon_background),
                new BitmapDrawable(task.owner.binder.holder.itemView.getContext().getResources(), bitmap));
    }
}
