/*
 * Relays a native result to one page callback with no dialog, phase handling or added fields. The
 * webView and callbackId are fixed at construction.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.webview.JsWebView;
import cn.brivovia.library.stat.log.StatLogger;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

/**
 * Forwards result, message ("msg") and parsed json_data to the page callback.
 */
final class PlainResultListener extends IResultListener {
    PlainResultListener(WebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    final WebView webView;
    final String callbackId;

    @Override
    public final void onResult(Bundle bundle) {
        boolean result = bundle.getBoolean("result");
        String message = bundle.getString("msg");
        String jsonData = bundle.getString("json_data");
        JSONObject data = null;
        try {
            // Missing or malformed json_data is logged and replaced by null data, so the callback
            // still fires with the result flag and message. A bundle without json_data, for
            // example, still reaches the page.
            data = new JSONObject(jsonData);
        } catch (Exception e) {
            StatLogger.error(e);
        }
        BrivoViaClientJSBridge.callbackJS((JsWebView) webView, callbackId, result, message, data);
    }
}
