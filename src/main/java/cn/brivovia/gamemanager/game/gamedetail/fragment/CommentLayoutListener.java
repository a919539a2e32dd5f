/*
 * Runs on every global layout of the comment page and turns the visible frame into a keyboard up
 * or down state, acting only when that state flips. The work is posted to rootView as
 * LayoutHeightUpdater, HidePlaceholderTask or ShowPlaceholderTask, so it runs after the current
 * layout pass. layoutHeight is stored before those tasks are posted.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * Watches the comment page's layout for the soft keyboard: when it comes up, the place holder and
 * the emoticon panel take its height and the place holder goes (unless the panel is open); when it
 * goes down, the place holder comes back (or, with the panel open, the input is laid out again).
 */
final class CommentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * A visible area this much smaller than the page means the keyboard is up.
     */
    private static final float KEYBOARD_MIN_RATIO = 0.15f;

    final PostCommentFragment fragment;
    /**
     * Last state seen, starting false, so a first layout without the keyboard does nothing.
     */
    private boolean keyboardShown;

    CommentLayoutListener(PostCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        if (fragment.rootView == null) {
            return;
        }
        Rect visible = new Rect();
        fragment.rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = fragment.rootView.getRootView().getHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        // Example: a root height of 2000 and a visible bottom of 1200 give 800, more than 300
        // (15%), so shown, while a gap of 100 counts as hidden. A zero height, as before
        // measuring, never counts as shown.
        boolean shown = screenHeight > 0 && keyboardHeight > screenHeight * KEYBOARD_MIN_RATIO;
        // Only transitions act; repeated layouts with the keyboard open post nothing.
        if (shown == keyboardShown) {
            return;
        }
        keyboardShown = shown;
        if (shown) {
            fragment.layoutHeight = keyboardHeight;
            fragment.rootView.post(new LayoutHeightUpdater(this));
            fragment.rootView.post(new HidePlaceholderTask(this));
        } else {
            fragment.rootView.post(new ShowPlaceholderTask(this));
        }
    }
}
