/*
 * Sets blur_fail_background on the row's icon_background view, holding RankIconLoadListener
 * directly. The listener posts it when cropping or reading the icon throws, and StrongBlurTask
 * posts it when its blur throws.
 */
package cn.brivovia.gamemanager.game.newgame.adapter;

import cn.brivovia.library.util.ViewUtils;

import com.aligame.gamemanager.supreme.R;

final class IconBlurFailRunnable implements Runnable {

    final RankIconLoadListener owner;

    IconBlurFailRunnable(RankIconLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ViewUtils.setDrawable(owner.holder.getView(R.id.icon_background),
                owner.binder.holder.itemView.getContext().getResources().getDrawable(R.drawable.blur_fail_background));
    }
}
