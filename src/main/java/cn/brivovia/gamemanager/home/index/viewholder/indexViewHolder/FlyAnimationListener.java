/*
 * Relays the end of a panel's fly animation as an application-wide
 * "base_biz_download_fly_animation_end" notification; AbsPanelViewHolder.setFlyLayout installs it
 * on the fly layout.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimator;

final class FlyAnimationListener implements FlyAnimator.OnAnimationEndListener {
    final AbsPanelViewHolder viewHolder;

    FlyAnimationListener(AbsPanelViewHolder absPanelViewHolder) {
        this.viewHolder = absPanelViewHolder;
    }

    @Override
    public final void onAnimationEnd() {
        // The event carries no data, so receivers cannot tell which panel's animation ended.
        FrameworkContext.getInstance().getEnvironment().sendNotification(Event.create("base_biz_download_fly_animation_end"));
    }
}
