/*
 * Feeds each touch on its view to the fragment's gesture detector when one exists, and returns
 * true so the view keeps getting the rest of each gesture after the down event.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.view.MotionEvent;
import android.view.View;

final class NewGuideTouchListener implements View.OnTouchListener {
    final NewGuideFragment fragment;

    NewGuideTouchListener(NewGuideFragment newGuideFragment) {
        this.fragment = newGuideFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (this.fragment.gestureDetector != null) {
            this.fragment.gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
