/*
 * Sends the game id to the real-name check endpoint and wraps the answer as CheckRealNameData.
 * Unlike the list requests, parseResult does not throw on a failed result; it returns an empty
 * Bundle, so callers must check for "key_bundle_result" before using it. Building the parameters
 * turns a JSONException into a ServerException, as the other single-id requests do.
 */
package cn.brivovia.gamemanager.download.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.realname.pojo.CheckRealNameData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks whether downloading the game needs the player's real-name identification. The answer
 * comes as a {@link CheckRealNameData} under "key_bundle_result" (absent when the server
 * refused).
 */
public final class RealNameCheckRequest extends NetRequest {

    private final int gameId;

    public RealNameCheckRequest(int gameId) {
        this.gameId = gameId;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/user.realName.checkDownload");
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, ServerException {
        JSONObject params = new JSONObject();
        try {
            params.put("gameId", gameId);
        } catch (JSONException e) {
            throw new ServerException(e.toString());
        }
        return sendRequest(context, request, 1, params);
    }

    @Override
    protected Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        if (result.checkResult() && result.getData() instanceof JSONObject) {
            // Parsed only when the data is an object, so a success whose data is not an object
            // also leaves the key out.
            bundle.putParcelable("key_bundle_result", CheckRealNameData.parse((JSONObject) result.getData()));
        }
        return bundle;
    }
}
