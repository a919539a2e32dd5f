/*
 * Opens the comment detail page when the item or its body text is tapped, or when
 * ExpandClickListener forwards a long comment. It then records a btn_commentdetails stat with a1
 * and the game id. Unlike CommentCountClickListener it passes false as the fourth argument, and
 * fake or unbound entries do nothing.
 */
package cn.brivovia.modules.comment.view;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.BaseClickListener;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.modules.comment.CommentLauncher;

final class CommentDetailClickListener extends BaseClickListener {

    final CommentItemView itemView;

    CommentDetailClickListener(CommentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onViewClick(View v) {
        if (itemView.entry != null && !itemView.entry.isFake) {
            CommentLauncher.openCommentDetail(itemView.entry.commentId, itemView.entry.gameId, -1, false, itemView.entry.a1, false);
            if (itemView.entry != null) {
                StatAggregator.getInstance().recordThreeFields("btn_commentdetails", itemView.entry.a1, String.valueOf(itemView.entry.gameId));
            }
        }
    }
}
