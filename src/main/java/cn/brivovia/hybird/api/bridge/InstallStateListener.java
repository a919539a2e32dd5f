/*
 * Adds the install state from the result to the JSON object given at construction, sends that
 * object to the page through BridgeDataSender and records a behavior stat on every result.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.hybird.api.bridge.data.BridgeDataSender;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.webview.JsWebView;
import cn.brivovia.library.stat.behavior.BehaviorStat;

import com.uc.webview.export.WebView;

import org.json.JSONException;
import org.json.JSONObject;

final class InstallStateListener extends IResultListener {
    InstallStateListener(JSONObject jsonObject, WebView webView) {
        this.jsonObject = jsonObject;
        this.webView = webView;
    }

    final JSONObject jsonObject;
    final WebView webView;

    @Override
    public final void onResult(Bundle bundle) {
        try {
            // The object is changed in place. A missing key stores 0, and a put failure is
            // ignored, so the data is still sent.
            this.jsonObject.put("bundle_install_state", bundle.getInt("bundle_install_state"));
        } catch (JSONException ignored) {
        }
        new BridgeDataSender((JsWebView) webView, jsonObject).send();
        BehaviorStat.getInstance().addDowhatStat("游戏领取礼包", new String[0]);
    }
}
