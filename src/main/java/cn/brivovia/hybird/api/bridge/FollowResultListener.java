/*
 * Reports a follow-user request to the page. The callback data always holds the target ucid taken
 * from the request args, plus the follow status and code when the result carries a
 * FollowUserResult.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.webview.JsWebView;
import cn.brivovia.sns.user.relationship.model.FollowUserResult;

import com.uc.webview.export.WebView;

import org.json.JSONException;
import org.json.JSONObject;

final class FollowResultListener extends IResultListener {
    final JSONObject args;
    final WebView webView;
    final String callbackId;

    FollowResultListener(JSONObject args, WebView webView, String callbackId) {
        this.args = args;
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public final void onResult(Bundle bundle) {
        boolean result = bundle.getBoolean("result");
        FollowUserResult followUserResult = bundle.getParcelable("key_bundle_relationship_result");
        JSONObject dataObj = new JSONObject();
        try {
            // optLong yields 0 when the args lack targetUcid.
            dataObj.put("ucid", this.args.optLong("targetUcid"));
            if (followUserResult != null) {
                dataObj.put("status", followUserResult.getFollowStatus());
                dataObj.put("statusCode", followUserResult.code);
            }
        } catch (JSONException e) {
        } finally {
            // Running the callback in finally means the page is answered even if building the data
            // throws. The message is empty when no FollowUserResult came back.
            BrivoViaClientJSBridge.callbackJS((JsWebView) this.webView, this.callbackId, result, followUserResult == null ? "" : followUserResult.msg, dataObj);
        }
    }
}
