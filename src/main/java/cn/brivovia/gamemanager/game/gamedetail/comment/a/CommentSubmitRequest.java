/*
 * Posts a new comment or a reply as a signed, encrypted request and returns the server's state
 * code and message. The request path decides which fields are copied from the Request. The reply
 * path sends game id, comment, root id and nick name; any other path sends game id, score,
 * comment, game version and a numeric source. The public KEY_ constants name both the Request
 * parameters and the JSON fields, and the two request classes in the comment.b package reuse them
 * for their bodies and result Bundles.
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

import org.json.JSONObject;

public final class CommentSubmitRequest extends NetRequest {
    public static String KEY_GAME_ID = "gameId";
    public static String KEY_SCORE = "score";
    public static String KEY_COMMENT = "comment";
    public static String KEY_GAME_VERSION = "gameVersion";
    public static String KEY_SOURCE = "source";
    public static String KEY_ROOT_ID = "rootId";
    public static String KEY_NICK_NAME = "nickName";
    public static String KEY_REPLY_LEVEL = "replyLevel";
    public static String KEY_TARGET_UCID = "targetUcid";
    public static String KEY_TO_REPLY_ID = "toReplyId";

    /**
     * Result Bundle keys, written by parseResult here and by the comment.b requests.
     */
    public static String KEY_STATE_CODE = "stateCode";
    public static String KEY_MESSAGE = "message";

    public static int MAX_COMMENT_LENGTH = 8000*250;

    public static String TYPE_REPLY = "2";
    public static String TYPE_SCORE = "3";

    public static String NO_VALUE = "-1";

    @Override
    public final Bundle execute(Context context, Request request) throws RequestException, ServerException {
        String requestPath = NetRequestFactory.buildUrl(request.getRequestPath());
        NetworkTask post = new NetworkTask(context, requestPath, request);
        post.setSignEnabled(true);
        post.setEncryptEnabled(true);
        Body body = NetRequestFactory.createBody(context);
        JSONObject jsonObject = new JSONObject();
        // The catch is broad: a source such as "abc" makes Integer.parseInt throw
        // NumberFormatException, which is logged, setData is skipped, and the body is still sent
        // without the data set.
        try {
            //回复接口只提交部分字段
            if (request.getRequestPath().equals("/api/user.comment.reply")) {
                jsonObject.put(KEY_GAME_ID, request.getString(KEY_GAME_ID));
                jsonObject.put(KEY_COMMENT, request.getString(KEY_COMMENT));
                jsonObject.put(KEY_ROOT_ID, request.getString(KEY_ROOT_ID));
                jsonObject.put(KEY_NICK_NAME, request.getString(KEY_NICK_NAME));
            } else {
                jsonObject.put(KEY_GAME_ID, request.getString(KEY_GAME_ID));
                jsonObject.put(KEY_SCORE, request.getString(KEY_SCORE));
                jsonObject.put(KEY_COMMENT, request.getString(KEY_COMMENT));
                jsonObject.put(KEY_GAME_VERSION, request.getString(KEY_GAME_VERSION));
                // The source travels as a JSON number, so a Request value "5" is sent as 5, not
                // "5".
                jsonObject.put(KEY_SOURCE, Integer.parseInt(request.getString(KEY_SOURCE)));
            }
            body.setData(jsonObject);
        } catch (Exception e) {
            StatLogger.error(e);
        }
        post.setBody(body.toString());
        return parseResponse(request, post.execute().body);
    }

    @Override
    protected final Bundle parseResult(Result result) throws ServerException {
        // Success and failure are both reported only through the code and message; unlike
        // CommentActionRequest no RequestException is thrown, so callers must inspect
        // KEY_STATE_CODE themselves.
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_STATE_CODE, result.getStateCode());
            bundle.putString(KEY_MESSAGE, result.getStateMsg());
            return bundle;
        } catch (Exception e) {
            throw new ServerException();
        }
    }
}
