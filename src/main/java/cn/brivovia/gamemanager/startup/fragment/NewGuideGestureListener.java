/*
 * Gesture listener for the new guide that turns a leftward fling into a click on the experience
 * button, when that button exists.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class NewGuideGestureListener extends GestureDetector.SimpleOnGestureListener {

    final NewGuideFragment fragment;

    NewGuideGestureListener(NewGuideFragment newGuideFragment) {
        this.fragment = newGuideFragment;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Start X minus end X must exceed 100 px: a fling from 500 to 350 covers 150 and clicks;
        // every fling is reported handled.
        if (e1.getX() - e2.getX() > 100.0f && this.fragment.experienceButton != null) {
            this.fragment.experienceButton.performClick();
        }
        return true;
    }
}
