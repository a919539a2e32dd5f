/*
 * Keeps the owner's expand switch in step with its description. On every expand-state change it
 * shows switchView only while descView reports itself expandable; the line and flag arguments are
 * not consulted.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.View;

import cn.brivovia.library.uilib.generic.ExpandableTextView;

final class ExpandToggleListener implements ExpandableTextView.OnExpandStateChangeListener {
    final GameDescViewHolder owner;

    ExpandToggleListener(GameDescViewHolder gameDescViewHolder) {
        this.owner = gameDescViewHolder;
    }


    @Override
    public final void onExpandStateChanged(int currentLine, boolean isExpanded) {
        // 是否需要展开下半部分
        owner.switchView.setVisibility(owner.descView.isExpandable() ? View.VISIBLE : View.GONE);
    }
}
