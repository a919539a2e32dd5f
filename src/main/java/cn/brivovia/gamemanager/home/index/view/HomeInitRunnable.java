/*
 * Does the one-time home setup handed off by the HomeMainView constructor. It reloads the owner's
 * game-state JSON, builds the shared bounce animation, then posts a DiscoverySelectRunnable.
 * bounceAnimation stays null until this runs.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import cn.brivovia.library.task.TaskScheduler;

/**
 * 首页初始化任务
 */
final class HomeInitRunnable implements Runnable {

    final HomeMainView owner;

    HomeInitRunnable(HomeMainView homeMainView) {
        this.owner = homeMainView;
    }

    @Override
    public final void run() {
        this.owner.loadGameStates();

        // Scales from 1.0x to 1.3x about the view's centre. The overshoot interpolator carries it
        // past 1.3x before it settles, all within 200 ms.
        owner.bounceAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        owner.bounceAnimation.setInterpolator(new OvershootInterpolator());
        owner.bounceAnimation.setDuration(200);

        TaskScheduler.post(new DiscoverySelectRunnable(this));
    }
}
