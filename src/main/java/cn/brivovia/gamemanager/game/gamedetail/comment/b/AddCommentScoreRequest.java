/*
 * Submits a score together with a comment for one game through the AegisRequest base. The
 * constructor captures the five values, and configRequest fixes the endpoint and turns off the
 * memory cache. fillParams writes the values into the JSON under CommentSubmitRequest's keys and
 * sends it. parseResult returns the state code and message, plus the new comment id when the
 * server reports success.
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

public final class AddCommentScoreRequest extends cn.brivovia.library.aegis.AegisRequest {
    private String gameId;
    private String score;
    private String content;
    private String gameVersion;
    private String source;

    /**
     * All values are held as strings; source must still be a decimal integer, because fillParams
     * parses it.
     */
    public AddCommentScoreRequest(String gameId, String score, String content, String gameVersion, String source, RequestManager.RequestCallback callback) {
        super(callback);
        this.gameId = gameId;
        this.score = score;
        this.content = content;
        this.gameVersion = gameVersion;
        this.source = source;
    }

    @Override
    public final Bundle parseResult(Result result) throws ServerException {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(CommentSubmitRequest.KEY_STATE_CODE, result.getStateCode());
            bundle.putString(CommentSubmitRequest.KEY_MESSAGE, result.getStateMsg());
            if (result.checkResult()) {
                JSONObject jsonObject = new JSONObject(result.getData().toString());
                // A success reply lacking "commentId" still yields an entry, with value 0 from
                // optInt; on failure the key is absent entirely.
                bundle.putInt("commentId", jsonObject.optInt("commentId"));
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
            jsonObject.put(CommentSubmitRequest.KEY_SCORE, this.score);
            jsonObject.put(CommentSubmitRequest.KEY_COMMENT, this.content);
            jsonObject.put(CommentSubmitRequest.KEY_GAME_VERSION, this.gameVersion);
            // Only JSONException is caught, so a non-numeric source such as "x" lets
            // NumberFormatException escape fillParams before anything is sent.
            jsonObject.put(CommentSubmitRequest.KEY_SOURCE, Integer.parseInt(this.source));
        } catch (JSONException e) {
            StatLogger.error(e.toString());
        }
        return sendRequest(context, request, 1, jsonObject);
    }

    @Override
    protected final void configRequest(Request request) {
        request.setRequestPath("/api/user.comment.addCommentScore");
        request.setMemoryCacheEnabled(false);
    }
}
