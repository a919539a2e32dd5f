/*
 * Handles the expand button. A non-fake comment over 400 characters is handed to the item's detail
 * click listener; anything else expands inline. Either way a btn_showall stat is recorded.
 */
package cn.brivovia.modules.comment.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.BaseClickListener;
import cn.brivovia.library.stat.behavior.StatAggregator;

final class ExpandClickListener extends BaseClickListener {

    final CommentItemView itemView;

    ExpandClickListener(CommentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onViewClick(View v) {
        if (itemView.entry != null) {
            // isExpand is set before either path, so a long comment that opened the detail page
            // still binds expanded on the next bindData. Example: 401 characters non-fake opens
            // the detail page, while 401 characters fake expands inline.
            itemView.entry.isExpand = true;
            // long comments open the detail page instead of expanding inline
            if (itemView.entry.comment.length() > 400 && !itemView.entry.isFake) {
                itemView.clickListener.onClick(v);
            } else {
                itemView.contentView.setExpanded(true);
            }
            if (itemView.entry != null) {
                StatAggregator.getInstance().recordThreeFields("btn_showall", itemView.entry.a1, String.valueOf(itemView.entry.gameId));
            }
        }
    }
}
