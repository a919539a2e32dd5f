/*
 * A TextSwitcher that reports to one optional listener whether it can currently be seen. It
 * reports on every visibility change and reports false when it is detached from its window. With
 * no listener set, nothing is reported.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextSwitcher;

/**
 * A text switcher that tells its listener when it is shown or hidden on screen (so that the
 * rotation of its texts can stop while nobody sees it).
 */
public class NGTextSwitcher extends TextSwitcher {

    /**
     * Told when the switcher becomes visible or invisible to the user.
     */
    public interface SwitchListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * A single public listener; setting a new one replaces the previous one.
     */
    public SwitchListener switchListener;

    public NGTextSwitcher(Context context) {
        super(context);
    }

    public NGTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (switchListener != null) {
            // isShown is false when this view or any of its ancestors is not visible, so a hidden
            // parent is reported as hidden too.
            switchListener.onVisibilityChanged(isShown());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching reports false even if a visibility change has already reported false, so the
        // listener may hear false twice.
        if (switchListener != null) {
            switchListener.onVisibilityChanged(false);
        }
    }
}
