/*
 * Handles pay SDK initialization after a failed payment. On success it restarts the payment with
 * the order fields kept by the event's PayListener. On failure it logs the error, shows a toast
 * and tells the page the payment failed with empty data.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.webview.JsWebView;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.CommonUtil;

import com.aligame.gamemanager.supreme.R;

import org.json.JSONObject;

class PayInitListener extends IResultListener {
    PayInitListener(PayResultEvent payResultEvent, LoadingDialog loadingDialog) {
        event = payResultEvent;
        spinningDialog = loadingDialog;
    }

    final PayResultEvent event;
    final LoadingDialog spinningDialog;

    @Override
    public void onResult(Bundle bundle) {
        spinningDialog.dismiss();
        if (bundle.getBoolean("pay_result")) {
            // startPay takes the fields in a different order from the PayListener constructor:
            // type, productName, sceneId, buyDetail, payAmount, attachInfo, notifyUri, orderId,
            // buyPreferential.
            BrivoViaClientJSBridge.startPay(event.payListener.webView, event.payListener.callbackId, event.payListener.type, event.payListener.productName, event.payListener.sceneId, event.payListener.buyDetail, event.payListener.payAmount, event.payListener.attachInfo, event.payListener.notifyUri, event.payListener.orderId, event.payListener.buyPreferential);
            return;
        }
        String string = bundle.getString("error_msg");
        StringBuilder stringBuilder = new StringBuilder("init sdk ");
        // An empty error_msg is logged as the fixed SDK error text, giving "init sdk SDK occur
        // error!".
        if (TextUtils.isEmpty(string)) {
            string = "SDK occur error!";
        }
        StatLogger.error(stringBuilder.append(string).toString());
        spinningDialog.dismiss();
        CommonUtil.showToast(R.string.live_pay_init_fail);
        BrivoViaClientJSBridge.callbackJS((JsWebView) event.payListener.webView, event.payListener.callbackId, false, "", new JSONObject());
    }
}
