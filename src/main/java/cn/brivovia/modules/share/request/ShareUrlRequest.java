/*
 * Fetches a share link from the server. execute turns the ShareParams into a JSON body and sends
 * it. configRequest sets the API path and turns off both caches. parseResult copies the shareUrl
 * field of a successful reply into the Bundle key "url".
 */
package cn.brivovia.modules.share.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.NetworkException;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.share.ShareParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短链接拉取请求
 */
public final class ShareUrlRequest extends NetRequest {

    private ShareParams params;

    public ShareUrlRequest(ShareParams params) {
        this.params = params;
    }

    @Override
    public final Bundle execute(Context context, Request request) throws RequestException, NetworkException, ServerException {
        JSONObject json = new JSONObject();
        try {
            json.put("bizId", params.bizId);
            json.put("needRefCode", params.needRefCode);
            json.put("needSortUrl", params.needSortUrl);
            if (null != params.ex) {
                json.put("ex", params.ex);
            }
            if (null != params.refSource) {
                json.put("refSource", params.refSource);
            }
        } catch (JSONException e) {
            StatLogger.error(e.toString());
        }
        return this.sendRequest(context, request, 1, json);
    }

    @Override
    protected final void configRequest(Request request) {
        request.setRequestPath("/api/client.basic.getShareUrl");
        // With both caches off, each call reaches the server instead of reusing an earlier link.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    protected final Bundle parseResult(Result resultData) {
        Bundle data = new Bundle();
        // A failed result or non-object data yields an empty Bundle, and a missing shareUrl yields
        // "" from optString, so callers must handle both an absent and an empty url.
        if (resultData.checkResult() && null != resultData.getData() && resultData.getData() instanceof JSONObject) {
            JSONObject json = (JSONObject) resultData.getData();
            data.putString("url", json.optString("shareUrl"));
        }
        return data;
    }
}
