/*
 * A network request for a mobile-number reservation. The constructor captures the game id and the
 * number, and configRequest sets the path with caching off. fillParams adds both values to the
 * JSON parameters and sends them. parseResult turns the server Result into the Bundle the callback
 * reads.
 */
package cn.brivovia.gamemanager.game.reserve.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.aegis.AegisRequest;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.Result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reserves a game by mobile number, without a signed-in account. The callback reads
 * "bundle_param_is_success" and "msgs" as for a signed-in reservation, and "ucid": the account the
 * number belongs to, 0 when it belongs to none.
 */
public final class ReserveGameRequest extends AegisRequest {

    private final int gameId;
    private final String mobile;

    public ReserveGameRequest(int gameId, String mobile, RequestManager.RequestCallback requestCallback) {
        super(requestCallback);
        this.gameId = gameId;
        this.mobile = mobile;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/game.reserve.reserveByMobile");
        // Both caches are off, so each reservation is answered by the server rather than from a
        // stored earlier answer.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public Bundle fillParams(Context context, Request request, JSONObject params)
            throws RequestException, ServerException {
        try {
            params.put("gameId", gameId);
            params.put("mobile", mobile);
        } catch (JSONException e) {
            // A JSON failure while filling the parameters surfaces as a ServerException carrying
            // the exception's text.
            throw new ServerException(e.toString());
        }
        return sendRequest(context, request, 1, params);
    }

    @Override
    protected Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        // Success comes from checkResult. The state message is passed along whether or not the
        // call succeeded, so the caller can show it in either case.
        bundle.putBoolean("bundle_param_is_success", result.checkResult());
        bundle.putString("msgs", result.getStateMsg());
        JSONObject data = result.getData() instanceof JSONObject ? (JSONObject) result.getData() : null;
        // Data that is not an object and data without a ucid field both give 0, since optLong
        // returns 0 for an absent key.
        bundle.putLong("ucid", data == null ? 0L : data.optLong("ucid"));
        return bundle;
    }
}
