/*
 * Posted by RankIconLoadCallback.onLoadingCancelled when a cast or the crop throws. It puts
 * blur_fail_background on the row's icon_background.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.view.View;

import cn.brivovia.library.util.ViewUtils;

import com.aligame.gamemanager.supreme.R;

final class BlurFailSetter2 implements Runnable {
    final RankIconLoadCallback parent;

    BlurFailSetter2(RankIconLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        View iconBackground = parent.itemView.getView(R.id.icon_background);
        ViewUtils.setBackground(iconBackground, parent.parent.owner.context.getResources().getDrawable(R.drawable.blur_fail_background));

    }
}
