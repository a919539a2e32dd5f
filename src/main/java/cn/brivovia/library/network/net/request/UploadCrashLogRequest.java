/*
 * Sends one crash log, given as text, with every cache turned off. It returns the answer as
 * buildBundle gives it, whatever the state code.
 */
package cn.brivovia.library.network.net.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads one crash log, Base64 text, to /api/client.log.crash. The result bundle carries the
 * state code under "code", whatever it is.
 */
public final class UploadCrashLogRequest extends NetRequest {

    /**
     * Sent as is under "log"; no encoding happens here.
     */
    private final String log;

    public UploadCrashLogRequest(String log) {
        this.log = log;
    }

    @Override
    protected void configRequest(Request request) {
        request.setRequestPath("/api/client.log.crash");
        // Both caches are off, so every upload reaches the server and no cached answer can stand
        // in for it.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws RequestException, ServerException {
        JSONObject data = new JSONObject();
        try {
            data.put("log", log);
        } catch (JSONException e) {
            throw new ServerException(e.toString());
        }
        // Version 1 and no page; the log is the only data member.
        return sendRequest(context, request, 1, data);
    }

    @Override
    protected Bundle parseResult(Result result) {
        // No checkResult: a failed state code still arrives in onRequestFinished, so callers must
        // read "code" to tell whether the upload was accepted.
        return buildBundle(result);
    }
}
