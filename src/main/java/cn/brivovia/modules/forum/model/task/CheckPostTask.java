/*
 * Sends a check of whether the user may post on a board and hands the parsed answer to a callback.
 * A caller builds it with the callback, calls init with the board, action and theme, then calls
 * start. configRequest puts those four values on the request, and parseResult turns a good answer
 * into a CheckPostResult in the returned Bundle.
 */
package cn.brivovia.modules.forum.model.task;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.NetworkException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.modules.feed.feedlist.model.pojo.task.LoginRequiredTask;
import cn.brivovia.modules.forum.model.pojo.CheckPostResult;
import cn.brivovia.modules.forum.model.pojo.Forum;

import org.json.JSONObject;

/**
 * Asks whether the signed-in user may post on a board (forum.topic.checkPost {fid, gameId,
 * action, tid}); signed out, the user is asked to sign in first. The answer's CheckPostResult
 * comes under "check_post_result".
 */
public final class CheckPostTask extends LoginRequiredTask {

    /** Publishing a theme. */
    public static final int ACTION_PUBLISH = 1;

    private final RequestManager.RequestCallback callback;
    private int fid;
    private int gameId;
    private int action;
    private int tid;

    public CheckPostTask(RequestManager.RequestCallback callback) {
        this.callback = callback;
    }

    /**
     * @param forum  the board (null: none yet)
     * @param action what the user wants to post ({@link #ACTION_PUBLISH})
     * @param tid    the theme replied to, 0 for a new theme
     */
    public void init(Forum forum, int action, int tid) {
        // A null board leaves fid and gameId as they were, which is 0 on a new task, so the check
        // is sent with 0 for both.
        if (forum != null) {
            fid = forum.fid;
            gameId = forum.gameId;
        }
        this.action = action;
        this.tid = tid;
    }

    /** Sends the check; its answer reaches the callback. */
    public void start() {
        // init must be called first; otherwise fid, gameId, action and tid are all sent as 0.
        execute(callback);
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/forum.topic.checkPost");
        request.put("fid", fid);
        request.put("gameId", gameId);
        request.put("action", action);
        request.put("tid", tid);
        // Both caches are off, so every check is asked of the server and never answered from an
        // earlier result.
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
    }

    @Override
    public Bundle parseResult(Result result) throws NetworkException {
        Bundle bundle = super.parseResult(result);
        // The key is added only for a successful result whose data is a JSON object. On failure,
        // or with other data, the Bundle from LoginRequiredTask is returned without it, so
        // receivers must allow for its absence.
        if (result.checkResult() && result.getData() instanceof JSONObject) {
            bundle.putParcelable("check_post_result", CheckPostResult.parse((JSONObject) result.getData()));
        }
        return bundle;
    }
}
