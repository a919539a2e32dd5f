/*
 * Answers a page's callback as a success, with the given JSON object as the data.
 */
package cn.brivovia.hybird.api.bridge.data;

import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.webview.JsWebView;

import org.json.JSONObject;

/**
 * Sends a page's call back to it with the data the app added: the object answers the callback
 * its "callbackId" names, as a success.
 */
public final class BridgeDataSender {

    private final JsWebView webView;
    private final JSONObject data;

    public BridgeDataSender(JsWebView webView, JSONObject data) {
        this.webView = webView;
        this.data = data;
    }

    public void send() {
        // The callbackId is read from the data itself, and the whole object, id included, goes
        // back as data.
        BrivoViaClientJSBridge.callbackJS(webView, data.optString("callbackId"), true, "", data);
    }
}
