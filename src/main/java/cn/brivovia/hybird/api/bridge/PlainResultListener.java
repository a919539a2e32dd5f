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
    PlainResultListener(WebView webView, String str) {
        this.webView = webView;
        callbackId = str;
    }

    final WebView webView;
    final String callbackId;

    @Override
    public final void onResult(Bundle bundle) {
        boolean z = bundle.getBoolean("result");
        String string = bundle.getString("msg");
        String string2 = bundle.getString("json_data");
        JSONObject jSONObject = null;
        try {
            // A parse failure is only logged; the callback still fires with null data.
            jSONObject = new JSONObject(string2);
        } catch (Exception e) {
            StatLogger.error(e);
        }
        BrivoViaClientJSBridge.callbackJS((JsWebView) webView, callbackId, z, string, jSONObject);
    }
}
