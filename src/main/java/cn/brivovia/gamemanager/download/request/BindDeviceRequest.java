/*
 * Sends the game id to the bind-device endpoint and reports in the Bundle whether the binding
 * held. execute builds the JSON parameters and passes them to sendRequest, whose result reaches
 * parseResult. parseResult never throws, so a refusal arrives as a false flag plus the state code
 * rather than as an exception.
 */
package cn.brivovia.gamemanager.download.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a bought pay-first game to this device. The Bundle says "bool" (bound) and, when the
 * server refused, its state code under "stateCode".
 */
public final class BindDeviceRequest extends NetRequest {

    private final int gameId;

    public BindDeviceRequest(int gameId) {
        this.gameId = gameId;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/user.order.bindDevice");
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, ServerException {
        JSONObject params = new JSONObject();
        try {
            params.put("gameId", gameId);
        } catch (JSONException e) {
            // A JSONException from put is passed on as a ServerException, the one failure type
            // execute declares besides RequestException.
            throw new ServerException(e.toString());
        }
        return sendRequest(context, request, 1, params);
    }

    @Override
    protected Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        // Stored even on success, so callers can read the code either way.
        bundle.putInt("stateCode", result.getStateCode());
        // True only when the check passed, the data is an object and its "bool" member is true;
        // optBoolean reads a missing member as false.
        bundle.putBoolean("bool", result.checkResult() && result.getData() instanceof JSONObject
                && ((JSONObject) result.getData()).optBoolean("bool"));
        return bundle;
    }
}
