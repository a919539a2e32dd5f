/*
 * Makes a ScaleCircleView fully transparent when its animation ends, so it stays hidden after the
 * animation stops. Start and repeat events are ignored.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.view.animation.Animation;

import com.nineoldandroids.view.ViewHelper;

final class ScaleCircleHideListener implements Animation.AnimationListener {
    final ScaleCircleView circleView;

    ScaleCircleHideListener(ScaleCircleView scaleCircleView) {
        this.circleView = scaleCircleView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // nineoldandroids ViewHelper is used to set the alpha to 0.
        ViewHelper.setAlpha(this.circleView, 0.0f);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
