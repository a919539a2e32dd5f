/*
 * Posted by RankIconLoadCallback.onLoadingComplete when cropping the loaded icon throws. It shows
 * blur_fail_background on icon_background before any blur task has been started.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.view.View;

import cn.brivovia.library.util.ViewUtils;

import com.aligame.gamemanager.supreme.R;

final class BlurFailSetter implements Runnable {
    final RankIconLoadCallback parent;

    BlurFailSetter(RankIconLoadCallback parent) {
        this.parent = parent;
    }


    @Override
    public final void run() {
        View iconBackground = parent.itemView.getView(R.id.icon_background);
        ViewUtils.setBackground(iconBackground, parent.parent.owner.context.getResources().getDrawable(R.drawable.blur_fail_background));
    }
}
