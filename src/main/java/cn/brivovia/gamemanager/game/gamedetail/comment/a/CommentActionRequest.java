/*
 * Sends a signed, encrypted POST that acts on one comment of a forum and turns the reply into a
 * Bundle. execute reads the forum, post and comment ids from the Request and keeps them in fields.
 * It posts only the forum and comment ids and hands the response body to parseResponse.
 * parseResult then reports whether the server's "result" was 1 and echoes all three ids, so
 * execute must have run on the same instance before a result is parsed.
 */
package cn.brivovia.gamemanager.game.gamedetail.comment.a;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.task.NetworkTask;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.network.net.request.NetRequestFactory;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommentActionRequest extends NetRequest {
    /**
     * Ids copied from the Request in execute and echoed unchanged into the result Bundle.
     */
    private int forumId;
    private int postId;
    private int commentId;

    @Override
    public final Bundle execute(Context context, Request request) throws RequestException, ServerException {
        String requestPath = NetRequestFactory.buildUrl(request.getRequestPath());
        NetworkTask post = new NetworkTask(context, requestPath, request);
        post.setSignEnabled(true);
        post.setEncryptEnabled(true);
        JSONObject jsonObject = new JSONObject();
        Body body = NetRequestFactory.createBody(context);
        try {
            // Reading all three ids into fields before building the JSON lets parseResult return
            // the post id even though it is never sent.
            this.forumId = request.getInt("fid");
            this.postId = request.getInt("pid");
            this.commentId = request.getInt("cid");
            // pid 不提交，只随结果返回
            jsonObject.put("fid", this.forumId);
            jsonObject.put("cid", this.commentId);
            body.setData(jsonObject);
        } catch (JSONException e) {
            StatLogger.error(e);
        }
        post.setBody(body.toString());
        return parseResponse(request, post.execute().body);
    }

    @Override
    protected final Bundle parseResult(Result result) throws RequestException, ServerException {
        Bundle bundle = new Bundle();
        if (result.checkResult()) {
            try {
                JSONObject data = new JSONObject(result.getData().toString());
                // "result" is an int flag; a missing key reads as 0 through optInt, so only an
                // explicit 1 yields true.
                bundle.putBoolean("result", data.optInt("result") == 1);
                bundle.putInt("cid", this.commentId);
                bundle.putInt("fid", this.forumId);
                bundle.putInt("pid", this.postId);
            } catch (Exception e) {
                throw new ServerException();
            }
        } else {
            // A server-side failure surfaces as a RequestException carrying the server's message
            // and code. A data parse failure surfaces as a ServerException.
            throw new RequestException(result.getStateMsg(), result.getStateCode());
        }
        return bundle;
    }
}
