/*
 * Collapses the bound comment's body text on tap and stores isExpand false on the entry, so a
 * later bindData restores it collapsed; with no entry bound it does nothing.
 */
package cn.brivovia.modules.comment.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.BaseClickListener;

final class CollapseClickListener extends BaseClickListener {

    final CommentItemView itemView;

    CollapseClickListener(CommentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onViewClick(View v) {
        if (itemView.entry != null) {
            itemView.entry.isExpand = false;
            itemView.contentView.setExpanded(false);
        }
    }
}
