/*
 * Runnable posted by BlurBitmapTask2 when its blur throws. It shows blur_fail_background on
 * icon_background, reaching Resources through the same task, callback, binder and view holder
 * chain.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.view.View;

import cn.brivovia.library.util.ViewUtils;

import com.aligame.gamemanager.supreme.R;

final class BlurDefaultSetter2 implements Runnable {
    final BlurBitmapTask2 parent;

    BlurDefaultSetter2(BlurBitmapTask2 parent) {
        this.parent = parent;
    }


    @Override
    public final void run() {

        View iconBackground = parent.parent.itemView.getView(R.id.icon_background);
        ViewUtils.setBackground(iconBackground, parent.parent.parent.owner.context.getResources().getDrawable(R.drawable.blur_fail_background));
    }
}
