/*
 * Supplies the views that the rank panel's ViewSwitcher alternates between. The switcher calls
 * makeView for each child it needs, and every call builds a fresh frame that shares nothing with
 * the other one.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

/**
 * Makes the two background views of the rank panel's switcher. Each is a frame holding two
 * layers, filled with the first and second background of a rank tab when the tab is shown.
 */
final class RankBackgroundViewFactory implements ViewSwitcher.ViewFactory {
    final NewGameRankViewHolder viewHolder;
    final Context context;

    RankBackgroundViewFactory(NewGameRankViewHolder viewHolder, Context context) {
        this.viewHolder = viewHolder;
        this.context = context;
    }

    @Override
    public final View makeView() {
        FrameLayout layers = new FrameLayout(context);
        // Full-size params make each switcher child fill the panel instead of wrapping its two
        // empty children.
        layers.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The children stack in the frame, and the one added second is drawn above the first, so
        // the second layer covers the first wherever it is opaque.
        layers.addView(new View(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layers.addView(new View(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layers;
    }
}
