/*
 * Handles an authentication check for a page call. When the result says authentication is needed,
 * it answers the page at once with a failure whose data holds needAuthentication true. Otherwise
 * it sends a mobile-bind request, and an AuthBindListener built from this object receives the
 * answer and reuses its webView and callbackId.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.webview.JsWebView;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.CommonUtil;

import com.uc.webview.export.WebView;

import org.json.JSONException;
import org.json.JSONObject;

final class AuthCheckListener extends IResultListener {
    final WebView webView;
    final String callbackId;
    final JSONObject jsonObj;

    AuthCheckListener(WebView webView, String callbackId, JSONObject jsonObj) {
        this.webView = webView;
        this.callbackId = callbackId;
        this.jsonObj = jsonObj;
    }

    @Override
    public final void onResult(Bundle bundle) {
        if (bundle.getBoolean("is_need_auth")) {
            JSONObject dataObj = new JSONObject();
            try {
                dataObj.put("needAuthentication", true);
            } catch (JSONException e) {
                StatLogger.error(e);
            }
            BrivoViaClientJSBridge.callbackJS((JsWebView) this.webView, this.callbackId, false, "", dataObj);
        } else {
            // a1 comes from jsonObj.statInfo.a1 and falls back to an empty string, so a1_prefix is
            // always a string. For example, a request without statInfo sends an empty a1_prefix.
            String a1 = null;
            JSONObject statInfo = CommonUtil.getJsonObject(this.jsonObj, "statInfo");
            if (statInfo != null) {
                a1 = statInfo.optString("a1");
            }
            if (a1 == null) {
                a1 = "";
            }
            Bundle bindArgs = new Bundle();
            bindArgs.putString("a1_prefix", a1);
            FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_account_bind_mobile", bindArgs, new AuthBindListener(this));
        }
    }
}
