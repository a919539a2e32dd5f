/*
 * Hides the media controller on the first finger-down while touch is enabled, and marks the hide
 * as touch-caused.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.view.MotionEvent;
import android.view.View;

final class MediaTouchListener implements View.OnTouchListener {
    final SimpleNGMediaController controller;

    MediaTouchListener(SimpleNGMediaController simpleNGMediaController) {
        this.controller = simpleNGMediaController;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN. Every other action, or any event while touch is disabled,
        // returns false so the event goes on to other handlers.
        if (motionEvent.getAction() != 0 || !this.controller.enableTouch) {
            return false;
        }
        this.controller.setControllerVisible(false, false);
        this.controller.isTouchHidden = true;
        return true;
    }
}
