/*
 * Sends a reservation for a game tied to a mobile number, through AegisRequest with the callback
 * given to the constructor. fillParams adds gameId and mobile to the parameter object it is handed
 * and sends the request. configRequest sets the path and turns off caching. parseResult never
 * throws. It always reports the server message under "msgs" and the success flag under
 * "bundle_param_is_success".
 */
package cn.brivovia.gamemanager.game.gamedetail.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.aegis.AegisRequest;
import cn.brivovia.library.network.datadroid.exception.NetworkException;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最顶级预约请求
 */
public final class SupremeReserveRequest extends AegisRequest {

    /**
     * 对应游戏的id.
     */
    private int gameId;

    /**
     * 手机号码.
     */
    private String mobile;

    /**
     * 构造函数.
     *
     * @param gameId 游戏的id.
     * @param mobile 预约用的手机号码.
     */
    public SupremeReserveRequest(int gameId, String mobile, RequestManager.RequestCallback requestCallback) {
        // The callback is handed to AegisRequest, which is where the response is delivered.
        super(requestCallback);
        this.gameId = gameId;
        this.mobile = mobile;
    }

    @Override
    public final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        // The server message is stored whether or not the call succeeded, so the caller can show
        // it in either case.
        bundle.putString("msgs", result.getStateMsg());
        bundle.putBoolean("bundle_param_is_success", result.checkResult());
        return bundle;
    }

    @Override
    protected final void configRequest(Request requestTask) {
        requestTask.setRequestPath("/api/user.reserve.supremeReserveGame");
        requestTask.setMemoryCacheEnabled(false);
        // Caching is off, so each reservation reaches the server.
        requestTask.setDataCacheEnabled(false);
    }

    @Override
    public final Bundle fillParams(Context context, Request requestTask, JSONObject paramObj)
            throws RequestException, NetworkException, ServerException {

        // The parameter object comes from the caller, and the two fields are added to it.
        try {
            paramObj.put("gameId", gameId);
            paramObj.put("mobile", mobile);
        } catch (JSONException e) {
            // A failure to add a field is only logged, and the request is still sent.
            StatLogger.error(e);
        }
        return sendRequest(context, requestTask, 1, paramObj);
    }
}
