/*
 * Receives a result for a failed payment carried in a PayResultEvent. A true result restarts the
 * payment with the order fields held by the event's PayListener. Otherwise the page gets a failed
 * callback with an empty JSON object.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.webview.JsWebView;

import org.json.JSONObject;

class PayRetryListener extends IResultListener {
    PayRetryListener(PayResultEvent payResultEvent) {
        event = payResultEvent;
    }

    final PayResultEvent event;

    @Override
    public void onResult(Bundle bundle) {
        // result counts as false when the key is absent, so the payment then ends as failed.
        if (bundle.getBoolean("result")) {
            BrivoViaClientJSBridge.startPay(event.payListener.webView, event.payListener.callbackId, event.payListener.type, event.payListener.productName, event.payListener.sceneId, event.payListener.buyDetail, event.payListener.payAmount, event.payListener.attachInfo, event.payListener.notifyUri, event.payListener.orderId, event.payListener.buyPreferential);
        } else {
            BrivoViaClientJSBridge.callbackJS((JsWebView) event.payListener.webView, event.payListener.callbackId, false, "", new JSONObject());
        }
    }
}
