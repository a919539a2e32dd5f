/*
 * Handles the like button for a comment in the shared CommentPopup. Each click first dismisses the
 * popup window. If the comment is not yet liked, it posts msg_comment_like with the comment id and
 * is_like=true, then records btn_liked with the entry's a1, its game id and a login flag.
 */
package cn.brivovia.modules.comment.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.modules.account.AccountManager2;
import cn.brivovia.modules.comment.pojo.CommentEntry;

/**
 * Recording with four fields: <code>btn_liked</code>
 *
 * 点赞按钮, 针对评论
 */
final class CommentLikeClickListener implements View.OnClickListener {

    final CommentEntry entry;
    final CommentPopup popup;

    CommentLikeClickListener(CommentPopup popup, CommentEntry commentEntry) {
        this.popup = popup;
        this.entry = commentEntry;
    }

    @Override
    public final void onClick(View v) {
        popup.popupWindow.dismiss();
        // For an already-liked comment the click only closes the popup, so repeated clicks never
        // re-send the like.
        if (!entry.hasSupported) {
            Bundle bundle = new Bundle();
            bundle.putInt("comment_id", entry.commentId);
            bundle.putBoolean("is_like", true);
            FrameworkContext.getInstance().getEnvironment().sendNotification("msg_comment_like", bundle);

            StatAggregator.getInstance().recordFourFields("btn_liked",
                    entry.a1, String.valueOf(entry.gameId),
                    AccountManager2.getInstance().isLogin() ? "1" : "0");
        }
    }

}
