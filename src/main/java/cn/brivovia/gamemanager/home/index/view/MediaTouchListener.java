package cn.brivovia.gamemanager.home.index.view;

import android.view.MotionEvent;
import android.view.View;

final class MediaTouchListener implements View.OnTouchListener {
    final SimpleNGMediaController this$0;

    MediaTouchListener(SimpleNGMediaController simpleNGMediaController) {
        this.this$0 = simpleNGMediaController;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN (0) while enableTouch is set is consumed. It hides the controller and
        // sets isTouchHidden.
        if (motionEvent.getAction() != 0 || !this.this$0.enableTouch) {
            return false;
        }
        this.this$0.setControllerVisible(false, false);
        this.this$0.isTouchHidden = true;
        return true;
    }
}
