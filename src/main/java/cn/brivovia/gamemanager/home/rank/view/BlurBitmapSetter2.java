/*
 * Counterpart of BlurBitmapSetter for BlurBitmapTask2, the path that starts when an icon load is
 * cancelled. It writes the blurred bitmap into icon_background, reaching Resources through task,
 * callback, binder and view holder.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.brivovia.library.util.ViewUtils;

import com.aligame.gamemanager.supreme.R;

final class BlurBitmapSetter2 implements Runnable {
    final BlurBitmapTask2 parent;
    final Bitmap bitmap;

    BlurBitmapSetter2(BlurBitmapTask2 parent, Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        View iconBackground = parent.parent.itemView.getView(R.id.icon_background);
        // The drawable is built with the owner's Resources, so it is scaled for the display
        // density.
        ViewUtils.setBackground(iconBackground, new BitmapDrawable(parent.parent.parent.owner.context.getResources(), bitmap));
    }
}
