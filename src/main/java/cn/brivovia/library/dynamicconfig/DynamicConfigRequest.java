/*
 * Network operation for one dynamic-config check. configRequest sets the path and turns off
 * caching. execute wraps the last check time in the JSON parameters and sends them. parseResult
 * turns a successful answer into the callback's bundle, or throws ServerException. The time string
 * is passed through unchanged.
 */
package cn.brivovia.library.dynamicconfig;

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
 * Asks the server for the dynamic-config values changed since the last check:
 * /api/client.basic.getFlexParams {"lastCheckTime": "<date>"}. The answer's data,
 * {"params": [{"key", "value"}], "time": "<date>"}, reaches the callback as the text "data".
 */
public final class DynamicConfigRequest extends NetRequest {

    private final String lastCheckTime;

    public DynamicConfigRequest(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/client.basic.getFlexParams");
        // Caching is off so that each check reaches the server instead of replaying an earlier
        // answer.
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, ServerException {
        JSONObject data = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null lastCheckTime sends
            // the request without it.
            data.put("lastCheckTime", lastCheckTime);
        } catch (JSONException e) {
            // The JSONException is rethrown as ServerException, one of the two checked types
            // execute may throw.
            throw new ServerException(e.toString());
        }
        return sendRequest(context, request, 1, data);
    }

    @Override
    protected Bundle parseResult(Result result) throws ServerException {
        // A result that fails checkResult throws with the server's state message, so only accepted
        // answers reach buildBundle.
        if (!result.checkResult()) {
            throw new ServerException(result.getStateMsg());
        }
        return buildBundle(result);
    }
}
