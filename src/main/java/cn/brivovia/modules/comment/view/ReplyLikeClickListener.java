/*
 * Handles the like button for a reply in CommentPopup. Each click dismisses the popup. When the
 * reply is not yet liked, it posts msg_reply_like with reply_id and is_like=true. It then records
 * btn_liked with a fixed source, the reply's game id and a login flag of "1" or "0".
 */
package cn.brivovia.modules.comment.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.modules.account.AccountManager2;
import cn.brivovia.modules.comment.pojo.ReplyEntry;

/**
 * 点赞按钮, 针对回复
 * 记录: <code>btn_liked</code>
 */
final class ReplyLikeClickListener implements View.OnClickListener {

    final ReplyEntry reply;
    final CommentPopup popup;

    ReplyLikeClickListener(CommentPopup popup, ReplyEntry replyEntry) {
        this.popup = popup;
        this.reply = replyEntry;
    }

    @Override
    public final void onClick(View v) {
        popup.popupWindow.dismiss();
        // Once hasSupported is set, the click only closes the popup and the like is not sent
        // again.
        if (!reply.hasSupported) {
            Bundle bundle = new Bundle();
            bundle.putInt("reply_id", reply.replyId);
            bundle.putBoolean("is_like", true);
            FrameworkContext.getInstance().getEnvironment().sendNotification("msg_reply_like", bundle);

            // The source field is a fixed value here, unlike the comment path, which uses the
            // entry's a1.
            StatAggregator.getInstance().recordFourFields(
                    "btn_liked",
                    "yxplxqy",
                    String.valueOf(reply.gameId), AccountManager2.getInstance().isLogin() ? "1" : "0");
        }
    }
}
