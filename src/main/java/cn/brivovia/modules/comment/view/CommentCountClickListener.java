/*
 * Opens the comment detail page from the reply-count button, passing the comment id, game id, a1
 * and true as the fourth argument; fake or unbound entries are ignored.
 */
package cn.brivovia.modules.comment.view;

import android.view.View;

import cn.brivovia.modules.comment.CommentLauncher;

final class CommentCountClickListener implements View.OnClickListener {

    final CommentItemView itemView;

    CommentCountClickListener(CommentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        if (itemView.entry != null && !itemView.entry.isFake) {
            CommentLauncher.openCommentDetail(itemView.entry.commentId, itemView.entry.gameId, -1, true, itemView.entry.a1, false);
        }
    }
}
