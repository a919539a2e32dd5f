/*
 * Uploads a batch of page-monitoring log entries to the log endpoint and returns the parsed reply
 * as a Bundle. configRequest sets the path and caching flags on the Request. The two-argument
 * execute wraps the entries with fixed os and caller fields and forwards them to the longer
 * overload. That overload builds the URL from a version and the path, wraps the object in the Body
 * envelope from NetRequestFactory, posts it through NetworkTask and passes the reply text to the
 * inherited parseResponse.
 */
package cn.brivovia.library.stat.data;

import android.content.Context;
import android.os.Bundle;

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

public final class PageMonitorUploadRequest extends NetRequest {

    private final JSONArray logs;

    public PageMonitorUploadRequest(JSONArray logs) {
        this.logs = logs;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/log.upload");

        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, NetworkException, ServerException {

        // The payload has the shape {"os":"android","caller":...,"list":[...]}. A failed put is
        // only logged, and the partly filled object is still sent.
        JSONObject data = new JSONObject();
        try {
            data.put("os", "android");
            data.put("caller", "<caller-id>");
            data.put("list", this.logs);
        } catch (JSONException e) {
            StatLogger.debug(e);
        }
        // Version 10 goes into the URL; unlike the behavior upload, there is no type argument.
        return execute(context, request, 10, data, true, true);
    }

    @Override
    public Bundle execute(Context context, Request request, int version, JSONObject jObj, boolean isUseDataCache, boolean isUseMemCache)
            throws RequestException, NetworkException, ServerException {

        String url = NetRequestFactory.buildUrl(version, request.getRequestPath());
        NetworkTask networkTask = new NetworkTask(context, url, request);
        networkTask.setUseDataCache(true);
        networkTask.setUseMemoryCache(true);

        Body in = NetRequestFactory.createBody(context);
        if (jObj != null) {
            try {
                // A JSONException here is only logged, and the envelope is still sent.
                in.setData(jObj);
            } catch (JSONException e) {
                StatLogger.debug(e);
            }
        }
        // Body.toString() is the exact text posted, so this log line shows the wire payload.
        StatLogger.debug("addPageMonitorStat >" + in.toString());
        networkTask.setBody(in.toString());

        // The network call returns its response here; anything it throws passes straight out of
        // this method.
        NetworkResponse response = networkTask.execute();
        StatLogger.debug("addPageMonitorStat >" + response.body);

        return parseResponse(request, response.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws RequestException {
        return buildBundle(result);
    }
}
