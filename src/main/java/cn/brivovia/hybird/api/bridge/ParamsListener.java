/*
 * Echoes the request parameters back to the page. The callbackId comes from those parameters, the
 * same object is sent as the data, and the result flag defaults to false when absent.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.webview.JsWebView;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

final class ParamsListener extends IResultListener {
    ParamsListener(JSONObject jsonParams, WebView webView) {
        this.jsonParams = jsonParams;
        this.webView = webView;
    }

    final JSONObject jsonParams;
    final WebView webView;

    @Override
    public final void onResult(Bundle bundle) {
        BrivoViaClientJSBridge.callbackJS((JsWebView) webView, jsonParams.optString("callbackId"), bundle.getBoolean("result", false), "", jsonParams);
    }
}
