/*
 * Fetches a remote configuration through the shared NetRequest flow. execute builds a JSON body
 * with the ROM name and ROM level taken from InstallConfig, configRequest sets the endpoint path
 * and caching, and parseResult turns the reply into a Bundle. InstallConfig is initialised with an
 * empty string when either value is still null, so execute reads its fields only after that. The
 * Bundle carries a "bool" flag whenever the reply parses, and the tip text and jump URL are added
 * only when the server's result code is 1.
 */
package cn.brivovia.gamemanager.install.config;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.install.rom.InstallConfig;
import cn.brivovia.library.network.datadroid.exception.NetworkException;
import cn.brivovia.library.network.datadroid.exception.RequestException;
import cn.brivovia.library.network.datadroid.exception.ServerException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.NetRequest;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 劫持配置请求类.
 */
public final class ConfigRequest extends NetRequest {

    @Override
    protected final Bundle parseResult(Result result) {
        // An empty Bundle is returned when the result check fails or the JSON cannot be parsed, so
        // callers then find no "bool" key and getBoolean gives its default of false.
        Bundle bundle = new Bundle();
        if (result.checkResult()) {
            try {
                JSONObject jsonTip = new JSONObject(result.getData().toString());

                // optInt yields 0 when "result" is missing, so only an explicit 1 counts as true.
                // For example, {"result":1,"content":"x","url":"y"} gives bool=true, bundle_tip
                // "x" and url_jump_url "y".
                int bool = jsonTip.optInt("result");
                bundle.putBoolean("bool", (bool == 1) ? true : false);
                if (bool == 1) {
                    bundle.putString("bundle_tip", jsonTip.optString("content"));
                    bundle.putString("url_jump_url", jsonTip.optString("url"));
                }
            } catch (JSONException e) {
                StatLogger.debug(e.toString());
            }
        }

        return bundle;
    }

    @Override
    protected final void configRequest(Request request) {
        request.setRequestPath("/api/client.basic.checkHijackConfig");

        // Memory and data caching are both enabled on the Request, with the cache time set to
        // 43200.
        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(true);
        request.setCacheTime(43200);
    }

    @Override
    public final Bundle execute(Context context, Request param) throws RequestException, NetworkException, ServerException {
        JSONObject jobj = new JSONObject();
        try {
            {
                // Each field is checked on its own, so init can be called twice if the first call
                // still leaves romLevel null.
                if (InstallConfig.rom == null) {
                    InstallConfig.init("");
                }
                jobj.put("rom", InstallConfig.rom);
            }

            {
                if (InstallConfig.romLevel == null) {
                    InstallConfig.init("");
                }

                jobj.put("romLevel", InstallConfig.romLevel);
            }
        } catch (JSONException e) {
            // A JSONException is only logged, so the request is still sent with whatever fields
            // were put before the failure.
            StatLogger.debug(e.toString());
        }
        return sendRequest(context, param, 1, jobj);
    }
}
