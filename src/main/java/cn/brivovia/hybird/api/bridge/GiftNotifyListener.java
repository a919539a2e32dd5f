/*
 * Turns a gift result into a gift_get_notify page event carrying the result string, not a
 * callback. A null bundle dispatches nothing.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.webview.JsWebView;

import com.uc.webview.export.WebView;

final class GiftNotifyListener extends IResultListener {
    final WebView webView;

    GiftNotifyListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onResult(Bundle bundle) {
        if (bundle != null) {
            JSEventDispatcher.dispatchEvent((JsWebView) webView, "gift_get_notify", bundle.getString("result"));
        }
    }
}
