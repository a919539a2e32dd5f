/*
 * Answers a scene request for the page with success and the scene id given at construction, unless
 * no result came back while the network is down.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.webview.JsWebView;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.NetworkUtil;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

final class SceneResultListener extends IResultListener {
    SceneResultListener(JsWebView jsWebView, String callbackId, String sceneId) {
        webView = jsWebView;
        this.callbackId = callbackId;
        this.sceneId = sceneId;
    }

    final JsWebView webView;
    final String callbackId;
    final String sceneId;

    @Override
    public final void onResult(Bundle bundle) {
        // The toast needs both conditions, and in that case the page gets no callback. A null
        // bundle with a working network, or any non-null bundle, still reports success with
        // sceneId.
        if (bundle == null && NetworkUtil.getNetworkType(BrivoViaClientApplication.getInstance()) == NetworkType.UNAVAILABLE) {
            CommonUtil.showToast(R.string.network_fail);
        } else {
            BrivoViaClientJSBridge.callbackJS(webView, callbackId, true, "", sceneId);
        }
    }
}
