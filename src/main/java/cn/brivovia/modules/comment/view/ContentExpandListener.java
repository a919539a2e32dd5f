/*
 * Keeps the expand and collapse buttons in step with the body text. For status 2 or 3 reported by
 * ExpandableTextView, the entry's isExpand picks which one button shows, and any other status, or
 * no bound entry, hides both. The choice reads the entry flag, not the isExpand argument.
 */
package cn.brivovia.modules.comment.view;

import android.view.View;

import cn.brivovia.library.uilib.generic.ExpandableTextView;

final class ContentExpandListener implements ExpandableTextView.OnExpandStateChangeListener {

    final CommentItemView itemView;

    ContentExpandListener(CommentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onExpandStateChanged(int status, boolean isExpand) {
        if (itemView.entry != null && (status == 2 || status == 3)) {
            if (itemView.entry.isExpand) {
                itemView.expandView.setVisibility(View.GONE);
                itemView.collapseView.setVisibility(View.VISIBLE);
            } else {
                itemView.expandView.setVisibility(View.VISIBLE);
                itemView.collapseView.setVisibility(View.GONE);
            }
        } else {
            itemView.expandView.setVisibility(View.GONE);
            itemView.collapseView.setVisibility(View.GONE);
        }
    }
}
