/*
 * Handles three comment messages by mapping each to an API path, the id field it reads and the
 * notification it sends back, then issues one request through NetRequestManager. The reply decides
 * what follows: a true "result" re-sends the original values as the done notification, and an
 * error shows a toast. Nothing is changed locally before the server answers, so lists update only
 * after success.
 */
package cn.brivovia.modules.comment;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.gamedetail.comment.a.CommentActionRequest;
import cn.brivovia.genericframework.basic.BaseMessageHandler;
import cn.brivovia.genericframework.basic.Event;
import cn.brivovia.genericframework.basic.NotificationBinding;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.NetRequestManager;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

/**
 * Sends what the comment views ask for to the server ({@link CommentActionRequest}, "cid" the
 * comment's or reply's id): "msg_comment_like" {"comment_id", "is_like"} likes or unlikes a
 * comment, "msg_reply_like" {"reply_id"} likes a reply, "msg_comment_delete" {"comment_id"}
 * deletes one's own comment. Once the server took it, "notify_comment_like",
 * "notify_reply_like" or "notify_comment_delete" goes out with the same values, for the lists.
 */
@NotificationBinding(notifications = {"msg_comment_like", "msg_reply_like", "msg_comment_delete"})
public class CommentController extends BaseMessageHandler {

    static final String PATH_LIKE = "/api/user.comment.like";
    static final String PATH_UNLIKE = "/api/user.comment.unlike";
    static final String PATH_REPLY_LIKE = "/api/user.comment.replyLike";
    static final String PATH_DELETE = "/api/user.comment.delete";

    @Override
    public void onNotify(Event event) {
        final Bundle values = event.bundle;
        // A message without values is dropped, and so is any name other than the three handled
        // below.
        if (values == null) {
            return;
        }
        String path;
        int id;
        final String done;
        if ("msg_comment_like".equals(event.name)) {
            // One message covers both directions: is_like true likes, while false or an absent key
            // unlikes.
            path = values.getBoolean("is_like") ? PATH_LIKE : PATH_UNLIKE;
            id = values.getInt("comment_id");
            done = "notify_comment_like";
        } else if ("msg_reply_like".equals(event.name)) {
            path = PATH_REPLY_LIKE;
            id = values.getInt("reply_id");
            done = "notify_reply_like";
        } else if ("msg_comment_delete".equals(event.name)) {
            path = PATH_DELETE;
            id = values.getInt("comment_id");
            done = "notify_comment_delete";
        } else {
            return;
        }
        // fid and pid are always sent as 0; cid is the comment or reply id picked above.
        Request request = new Request();
        request.setRequestPath(path);
        request.put("fid", 0);
        request.put("pid", 0);
        request.put("cid", id);
        NetRequestManager.getInstance().sendRequest(request, new CommentActionRequest(), new RequestManager.RequestCallback() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                // A false or missing result sends nothing and shows nothing.
                if (resultData != null && resultData.getBoolean("result")) {
                    // Sends a copy of the message's Bundle, so receivers get the same keys, e.g.
                    // {comment_id: 7, is_like: true} after a like.
                    sendNotification(done, new Bundle(values));
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorType, int errorCode, String message) {
                // Prefers the server's message; a null or empty one falls back to the
                // comment_action_failed string.
                if (TextUtils.isEmpty(message)) {
                    CommonUtil.showToast(R.string.comment_action_failed);
                } else {
                    CommonUtil.showToast(message);
                }
            }
        });
    }
}
