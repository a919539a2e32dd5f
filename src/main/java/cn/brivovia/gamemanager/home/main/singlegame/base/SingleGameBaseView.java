/*
 * Base view for a single-game tab that defers loading its content until the tab is shown, with
 * subclasses doing the work in lazyLoad.
 */
package cn.brivovia.gamemanager.home.main.singlegame.base;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A tab of the single-game pages: a view that loads its content only when it is first shown.
 */
public abstract class SingleGameBaseView extends FrameLayout {

    /**
     * Subclasses build their own content; this constructor only hands the context to FrameLayout.
     */
    public SingleGameBaseView(Context context) {
        super(context);
    }

    /**
     * The tab is shown (or shown again); isShowingInWindow tells whether its window is showing.
     */
    public abstract void lazyLoad(boolean isShowingInWindow);
}
