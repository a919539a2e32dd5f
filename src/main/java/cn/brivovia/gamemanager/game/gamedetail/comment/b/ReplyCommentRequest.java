/*
 * Posts a reply to a game comment through the AegisRequest base, in the same shape as
 * AddCommentScoreRequest. The constructor derives the reply level from the target reply id.
 * fillParams sends game id, text, root id, level and target id to the reply endpoint. parseResult
 * returns the state code and message, plus the new reply id on success.
 */
package cn.brivovia.gamemanager.game.gamedetail.comment.b;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.comment.a.CommentSubmitRequest;
import cn.brivovia.library.network.datadroid.exception.NetworkException;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReplyCommentRequest extends cn.brivovia.library.aegis.AegisRequest {
    private String gameId;
    private int rootId;
    private int toReplyId;
    //有被回复的回复时为2，否则为1
    private int replyLevel = 1;
    private String content;

    /**
     * toReplyId precedes rootId in the parameter list, so swapping the two arguments sends the
     * wrong ids. For example, toReplyId 0 leaves replyLevel at 1, while toReplyId 57 raises it to
     * 2.
     */
    public ReplyCommentRequest(String gameId, int toReplyId, int rootId, String content, RequestManager.RequestCallback callback) {
        super(callback);
        this.gameId = gameId;
        this.rootId = rootId;
        this.content = content;
        this.toReplyId = toReplyId;
        if (toReplyId > 0) {
            replyLevel = 2;
        }
    }

    @Override
    public final Bundle parseResult(Result result) throws ServerException {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(CommentSubmitRequest.KEY_STATE_CODE, result.getStateCode());
            bundle.putString(CommentSubmitRequest.KEY_MESSAGE, result.getStateMsg());
            if (result.checkResult()) {
                JSONObject jsonObject = new JSONObject(result.getData().toString());
                // The server's "replyId" is stored under the differently spelled key "reply_id",
                // which callers must use; a missing id reads as 0.
                bundle.putInt("reply_id", jsonObject.optInt("replyId"));
            }
            return bundle;
        } catch (Exception e) {
            throw new ServerException();
        }
    }

    @Override
    public final Bundle fillParams(Context context, Request request, JSONObject jsonObject)
            throws RequestException, NetworkException, ServerException {
        try {
            jsonObject.put(CommentSubmitRequest.KEY_GAME_ID, this.gameId);
            jsonObject.put(CommentSubmitRequest.KEY_COMMENT, this.content);
            jsonObject.put(CommentSubmitRequest.KEY_ROOT_ID, this.rootId);
            jsonObject.put(CommentSubmitRequest.KEY_REPLY_LEVEL, this.replyLevel);
            // toReplyId is sent even when it is 0, so a first-level reply carries 0 here alongside
            // level 1.
            jsonObject.put(CommentSubmitRequest.KEY_TO_REPLY_ID, this.toReplyId);
        } catch (JSONException e) {
            StatLogger.error(e.toString());
        }
        return sendRequest(context, request, 1, jsonObject);
    }

    @Override
    protected final void configRequest(Request request) {
        // This is the same path string that selects the reduced field set in
        // CommentSubmitRequest.execute, but this class sends its own fields: level and target id
        // instead of nick name.
        request.setRequestPath("/api/user.comment.reply");
        request.setMemoryCacheEnabled(false);
    }
}
