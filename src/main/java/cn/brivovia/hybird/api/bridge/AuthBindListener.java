/*
 * Second stage of the auth check. It receives the account-bind result requested by
 * AuthCheckListener and passes the result flag, the message and the raw json_data string to the
 * page callback held by that listener.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.util.CommonUtil;
import cn.brivovia.library.webview.JsWebView;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

class AuthBindListener extends IResultListener {
    AuthBindListener(AuthCheckListener authCheckListener) {
        listener = authCheckListener;
    }

    /**
     * Supplies the webView and callbackId, so the bind request is answered through the same page
     * callback as the original check.
     */
    final AuthCheckListener listener;

    @Override
    public void onResult(Bundle bundle) {
        boolean result = bundle.getBoolean("result");
        String message = bundle.getString("msg");
        String jsonData = bundle.getString("json_data");
        JSONObject data = null;
        try {
            // A parse failure is logged and leaves data null.
            data = new JSONObject(jsonData);
        } catch (JSONException e) {
            StatLogger.error(e);
        }
        if (jsonData != null) {
            CommonUtil.putJson(data, "needAuthentication", false);
        }
        BrivoViaClientJSBridge.callbackJS((JsWebView) this.listener.webView, this.listener.callbackId, result, message, jsonData);
    }
}
