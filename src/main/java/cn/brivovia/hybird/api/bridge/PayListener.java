/*
 * Receives a payment result for a page call. Success answers the page at once with the returned
 * orderId and tradeId. Any other result goes, with this listener and its bundle, into a
 * PayResultEvent that the TaskScheduler runs at higher priority. PayInitListener and
 * PayRetryListener reach this object's fields through that event to restart the payment or report
 * failure.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.webview.JsWebView;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.core.model.EventPriority;
import cn.brivovia.library.task.executor.base.EventType;
import cn.brivovia.library.util.CommonUtil;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

final class PayListener extends IResultListener {
    PayListener(WebView webView, String callbackId, String type, String notifyUri, String productName, String sceneId, String buyDetail, double payAmount, String attachInfo, String orderId, boolean buyPreferential) {
        this.webView = webView;
        this.callbackId = callbackId;
        this.type = type;
        this.notifyUri = notifyUri;
        this.productName = productName;
        this.sceneId = sceneId;
        this.buyDetail = buyDetail;
        this.payAmount = payAmount;
        this.attachInfo = attachInfo;
        this.orderId = orderId;
        this.buyPreferential = buyPreferential;
    }

    /**
     * Every order field is kept so that a later restart can call startPay again with the same
     * values.
     */
    final WebView webView;
    final String callbackId, type, notifyUri, productName, sceneId, buyDetail;
    final double payAmount;
    final String attachInfo, orderId;

    final boolean buyPreferential;

    @Override
    public final void onResult(Bundle bundle) {
        if (bundle.getBoolean("pay_result")) {
            String orderIdResult = bundle.getString("order_id");
            String tradeId = bundle.getString("trade_id");
            JSONObject dataObj = new JSONObject();
            CommonUtil.putJson(dataObj, "orderId", orderIdResult);
            CommonUtil.putJson(dataObj, "tradeId", tradeId);
            BrivoViaClientJSBridge.callbackJS((JsWebView) webView, callbackId, true, "", dataObj);
            return;
        }
        // The webView and callbackId travel with the event, so the failure path can still answer
        // the page.
        TaskScheduler.execute(new PayResultEvent(this, EventType.OTHER, EventPriority.HIGHER, bundle));
    }
}
