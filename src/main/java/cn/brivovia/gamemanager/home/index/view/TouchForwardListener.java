/*
 * Sends every touch on the view to HomeMainView's gestureDetector. The touch is consumed only when
 * the detector returns true.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.view.MotionEvent;
import android.view.View;

final class TouchForwardListener implements View.OnTouchListener {
    final HomeMainView mainView;

    TouchForwardListener(HomeMainView homeMainView) {
        this.mainView = homeMainView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.mainView.gestureDetector.onTouchEvent(motionEvent);
    }
}
