/*
 * Sends a gift claim request and returns the server result. execute builds a signed, encrypted
 * task, fills the data block from request fields, adds an option block with a timestamp and two
 * security values (each timed for cost statistics), then posts the body. parseResponse hands the
 * decoded result to parseResult, which stores it as text under "data".
 */
package cn.brivovia.gamemanager.game.gift.operation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection.NetworkResponse;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.network.net.request.NetRequestFactory;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.task.NetworkTask;
import cn.brivovia.library.security.SecurityGuardHelper;
import cn.brivovia.library.stat.cost.CostStat;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetGiftOperation extends NetRequest {
    @Override
    public final Bundle execute(Context context, Request request) throws RequestException, ServerException {
        // The URL comes from the request's own path, so this operation serves any path it is
        // given.
        String url = NetRequestFactory.buildUrl(request.getRequestPath());
        NetworkTask task = new NetworkTask(context, url, request);
        task.setSignEnabled(true);
        task.setEncryptEnabled(true);
        JSONObject dataJson = new JSONObject();
        JSONObject optionJson = new JSONObject();
        Body requestBody = NetRequestFactory.createBody(context);
        try {
            String dataGram = request.getString("dataGram");
            // dataGram, challengeData and roleInfo are added only when non-empty; challengeData
            // and roleInfo must be JSON object text, or a JSONException ends the filling early.
            if (!TextUtils.isEmpty(dataGram)) {
                dataJson.put("dataGram", dataGram);
            }
            String challengeData = request.getString("challengeData");

            if (!TextUtils.isEmpty(challengeData)) {
                dataJson.put("challengeData", new JSONObject(challengeData));
            }
            // These four are always put; org.json drops a key whose value is null, so a missing
            // string simply leaves that key out.
            dataJson.put("sceneId", request.getString("sceneId"));
            dataJson.put("captcha", request.getString("captcha"));
            dataJson.put("captchaKey", request.getString("captchaKey"));
            dataJson.put("installType", request.getInt("installType"));

            String roleInfo = request.getString("roleInfo");
            if (!TextUtils.isEmpty(roleInfo)) {
                dataJson.put("roleInfo", new JSONObject(roleInfo));
            }
            requestBody.setData(dataJson);
            requestBody.setClientExtra("imei", request.getString("imei"));

            // 安全组件签名参数，并统计各自耗时
            long wsgtime = System.currentTimeMillis();
            // The same timestamp is the input to both the hash and the wua value, and is sent
            // alongside them.
            optionJson.put("wsgTime", wsgtime);
            // Each security call is timed on its own; CostStat gets the duration and whether a
            // non-empty value came back.
            long time = System.currentTimeMillis();
            String wsgHash = SecurityGuardHelper.computeHash(String.valueOf(wsgtime));
            optionJson.put("wsgHash", wsgHash);
            CostStat.record(SecurityGuardHelper.TYPE_HASH, System.currentTimeMillis() - time, !TextUtils.isEmpty(wsgHash));
            time = System.currentTimeMillis();
            String wsgWua = SecurityGuardHelper.computeWua(String.valueOf(wsgtime), "APP_KEY_PLACEHOLDER");
            optionJson.put("wsgWua", wsgWua);
            CostStat.record(SecurityGuardHelper.TYPE_WUA, System.currentTimeMillis() - time, !TextUtils.isEmpty(wsgWua));
            requestBody.setOption(optionJson);
        } catch (JSONException e) {
            StatLogger.error(e);
        }
        // The body must be set before execute, which posts it.
        task.setBody(requestBody.toString());
        StatLogger.debug("%s GetGiftOperation execute body : %s", "Gift#", requestBody);

        NetworkResponse networkResponse = task.execute();
        StatLogger.debug("%s GetGiftOperation execute result body : " + networkResponse.body, "Gift#");
        return parseResponse(request, networkResponse.body);
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        // A null result becomes "{}", so the "data" key is always present.
        bundle.putString("data", result.getResult() == null ? "{}" : result.getResult().toString());
        return bundle;
    }
}
