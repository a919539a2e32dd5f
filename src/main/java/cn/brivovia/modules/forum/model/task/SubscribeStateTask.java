/*
 * Asks the server whether user ucid subscribes to board fid and returns the answer as a boolean in
 * a Bundle. configRequest sets the path and both ids with caching off, and parseResult turns the
 * result into the Bundle or an exception.
 */
package cn.brivovia.modules.forum.model.task;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;

import org.json.JSONObject;

/**
 * Asks whether the user subscribes to the board (forum.board.isFavForum {ucid, fid}); the answer
 * comes as boolean "state".
 */
public final class SubscribeStateTask extends NetRequest {

    private final int ucid;
    private final int fid;

    public SubscribeStateTask(int ucid, int fid) {
        this.ucid = ucid;
        this.fid = fid;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/forum.board.isFavForum");
        request.put("ucid", ucid);
        request.put("fid", fid);
        // Caching is off, so each call asks the server rather than reusing an earlier answer.
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
    }

    @Override
    protected Bundle parseResult(Result result) throws RequestException {
        // A failed result is thrown as a RequestException carrying the server's message and code,
        // so no Bundle reaches the caller.
        if (!result.checkResult()) {
            throw new RequestException(result.getStateMsg(), result.getStateCode());
        }
        Bundle bundle = new Bundle();
        Object data = result.getData();
        // state is false whenever data is not a JSON object or lacks a true state, so a malformed
        // answer reads as not subscribed.
        bundle.putBoolean("state", data instanceof JSONObject && ((JSONObject) data).optBoolean("state"));
        return bundle;
    }
}
