/*
 * Drives a loading dialog and the page callback from one result stream. The call_back value marks
 * the phase: will_request_method shows the dialog and will_callback_method dismisses it. Any other
 * value, including a missing key, is taken as the final result and sent to the page.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.webview.JsWebView;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.CommonUtil;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

final class CallbackDialogListener extends IResultListener {
    CallbackDialogListener(LoadingDialog loadingDialog, WebView webView, String callbackId) {
        finalDialog = loadingDialog;
        this.webView = webView;
        this.callbackId = callbackId;
    }

    final LoadingDialog finalDialog;
    final WebView webView;
    final String callbackId;

    @Override
    public final void onResult(Bundle bundle) {
        String call_back = bundle.containsKey("call_back") ? bundle.getString("call_back") : null;
        if ("will_request_method".equals(call_back)) {
            // The dialog is optional, and a null dialog turns both phase messages into no-ops.
            if (finalDialog != null) {
                CommonUtil.showDialog(finalDialog);
            }
        } else if ("will_callback_method".equals(call_back)) {
            if (finalDialog != null) {
                CommonUtil.dismissDialog(finalDialog);
            }
        } else {
            boolean result = bundle.getBoolean("result");
            String message = bundle.getString("msg");
            String jsonData = bundle.getString("json_data");
            JSONObject data = null;
            // Unparseable or missing json_data is logged, and the callback still goes out with
            // null data, so the page always gets its final answer.
            try {
                data = new JSONObject(jsonData);
            } catch (Exception e) {
                StatLogger.error(e);
            }
            BrivoViaClientJSBridge.callbackJS((JsWebView) webView, callbackId, result, message, data);
        }
    }
}
