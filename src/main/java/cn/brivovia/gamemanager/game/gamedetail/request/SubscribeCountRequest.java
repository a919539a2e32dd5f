/*
 * Asks the server for the total subscription count of one game. execute sends only gameId, and
 * configRequest sets the path and turns off both caches. parseResult never throws. It writes the
 * count under "result" only when the result checks out and a "data" object is present, and
 * otherwise it returns an empty Bundle.
 */
package cn.brivovia.gamemanager.game.gamedetail.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.NetworkException;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏订阅总数请求
 */
public final class SubscribeCountRequest extends NetRequest {

    /**
     * 对应游戏的id.
     */
    private int gameId;

    /**
     * Construct function.
     *
     * @param gameId 游戏id.
     */
    public SubscribeCountRequest(int gameId) {
        this.gameId = gameId;
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle resultBundle = new Bundle();

        // A failed result is not reported as an error, so callers must treat a missing "result"
        // key as failure.
        if (result.checkResult()) {
            JSONObject dataJsonObject = CommonUtil.getJsonObject(result.getResult(), "data");
            if (dataJsonObject != null) {
                // optInt gives 0 when subscribeCount is missing, so a value of 0 can also mean the
                // field was absent.
                resultBundle.putInt("result", dataJsonObject.optInt("subscribeCount"));
            }
        }

        return resultBundle;
    }

    @Override
    protected final void configRequest(Request requestTask) {

        requestTask.setRequestPath("/api/game.basic.data.getSubscribeCount");
        // No caching is used, so every call returns a fresh count.
        requestTask.setMemoryCacheEnabled(false);
        requestTask.setDataCacheEnabled(false);
    }

    @Override
    public final Bundle execute(Context context, Request requestTask)
            throws RequestException, NetworkException, ServerException {
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("gameId", gameId);
        } catch (JSONException e) {
            // The error is only logged, and the request goes out anyway.
            StatLogger.error(e);
        }

        return sendRequest(context, requestTask, 1, paramObj);
    }
}
