/*
 * Handles the reply button for a comment in CommentPopup. Each click dismisses the popup, then
 * forwards the click to the caller's listener. When no listener was given, it opens the comment
 * detail page and records btn_commentdetails instead.
 */
package cn.brivovia.modules.comment.view;

import android.view.View;

import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.modules.comment.CommentLauncher;
import cn.brivovia.modules.comment.pojo.CommentEntry;

/**
 * 回复按钮, 针对评论:
 * 有外部 listener 时交给它处理, 否则跳转到评论详情页并记录 <code>btn_commentdetails</code>
 */
final class CommentReplyClickListener implements View.OnClickListener {

    final CommentEntry entry;
    final View.OnClickListener listener;
    final CommentPopup popup;

    CommentReplyClickListener(CommentPopup popup, View.OnClickListener onClickListener, CommentEntry entry) {
        this.popup = popup;
        this.listener = onClickListener;
        this.entry = entry;
    }

    @Override
    public final void onClick(View v) {
        popup.popupWindow.dismiss();
        // The external listener receives the clicked reply button as v, not the entry; the stat is
        // recorded only on the fallback path.
        if (null != listener) {
            listener.onClick(v);
        } else {
            CommentLauncher.openCommentDetail(entry.commentId, entry.gameId, -1, true, entry.a1, false);
            StatAggregator.getInstance().recordThreeFields("btn_commentdetails", entry.a1, String.valueOf(entry.gameId));
        }
    }
}
