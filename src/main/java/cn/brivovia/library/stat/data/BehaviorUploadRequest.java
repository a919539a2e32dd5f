/*
 * Sends a batch of behavior records, held as a JSONArray, to the server and turns the reply into a
 * Bundle. configRequest sets the path and caching flags on the Request. The two-argument execute
 * wraps the array in a JSON object and forwards it to the longer overload. That overload builds
 * the URL, packs the object into the Body envelope from NetRequestFactory, posts it through
 * NetworkTask and hands the reply text to the inherited parseResponse.
 */
package cn.brivovia.library.stat.data;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.env.AppEnv;
import cn.brivovia.library.network.datadroid.exception.NetworkException;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection.NetworkResponse;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.network.net.task.NetworkTask;
import cn.brivovia.library.network.net.request.NetRequestFactory;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BehaviorUploadRequest extends NetRequest {

    private final JSONArray behaviors;

    public BehaviorUploadRequest(JSONArray behaviors) {
        this.behaviors = behaviors;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/client.log.behavior");

        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, NetworkException, ServerException {

        JSONObject jObj = new JSONObject();
        try {
            // The key comes from AppEnv; if put fails the error is only logged and an empty object
            // is still sent.
            jObj.put(AppEnv.getInstance().getBehaviorListKey(), this.behaviors);
        } catch (JSONException e) {
            StatLogger.debug(e);
        }
        // Version 1 and type 4 go into NetRequestFactory.buildUrl, and both cache flags are passed
        // as true.
        return execute(context, request, 1, 4, jObj, true, true);
    }

    @Override
    public Bundle execute(Context context, Request request, int version, int type, JSONObject jObj, boolean isUseDataCache, boolean isUseMemCache)
            throws RequestException, NetworkException, ServerException {

        String url = NetRequestFactory.buildUrl(version, request.getRequestPath(), type);
        NetworkTask networkTask = new NetworkTask(context, url, request);
        networkTask.setUseDataCache(isUseDataCache);
        networkTask.setUseMemoryCache(isUseMemCache);

        Body in = NetRequestFactory.createBody(context);
        if (jObj != null) {
            try {
                // A JSONException here is only logged, and the envelope is still sent.
                in.setData(jObj);
            } catch (JSONException e) {
                StatLogger.debug(e);
            }
        }
        StatLogger.debug(in.toString());
        // Body.toString() is the exact text posted, so the debug line above shows the wire
        // payload.
        networkTask.setBody(in.toString());

        // The network call returns its response here; anything it throws is not caught and passes
        // out of this method.
        NetworkResponse response = networkTask.execute();
        StatLogger.debug(response.body);

        return parseResponse(request, response.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws RequestException {
        return buildBundle(result);
    }
}
