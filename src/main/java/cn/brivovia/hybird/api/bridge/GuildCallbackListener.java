/*
 * Handles guild-related callbacks by callback_type. Type 1 records a phone-check dialog stat and
 * asks for the guild id; a GuildIdListener turns the reply into a stat event using this object's
 * statJsonData. Type 2 forwards the result from the nested data bundle to the page callback. Any
 * other type is ignored.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.webview.JsWebView;
import cn.brivovia.library.stat.behavior.StatAggregator;
import cn.brivovia.library.util.CommonUtil;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

final class GuildCallbackListener extends IResultListener {
    GuildCallbackListener(WebView webView, String callbackId, JSONObject statJsonData) {
        this.webView = webView;
        this.callbackId = callbackId;
        this.statJsonData = statJsonData;
    }

    final WebView webView;
    final String callbackId;
    final JSONObject statJsonData;

    @Override
    public final void onResult(Bundle bundle) {
        int type = bundle.getInt("callback_type");
        // data is only read in case 2, so type 1 results need not carry it.
        Bundle data = bundle.getParcelable("data");
        switch (type) {
            case 1:
                StatAggregator.getInstance().recordTwoFields("dlg_checkphone", "gh_all");
                FrameworkContext.getInstance().getEnvironment().sendMessageForResult("guild_info_get_id", null, new GuildIdListener(this));
                return;
            case 2:
                boolean result = data.getBoolean("result");
                String msg = data.getString("msg");
                JSONObject dataObj = new JSONObject();
                // The page receives mobile, sid, ucid and nickname, and ucid is read as an int
                // from the nested bundle.
                CommonUtil.putJson(dataObj, "mobile", data.getString("mobile"));
                CommonUtil.putJson(dataObj, "sid", data.getString("sid"));
                CommonUtil.putJson(dataObj, "ucid", data.getInt("ucid"));
                CommonUtil.putJson(dataObj, "nickname", data.getString("nickname"));
                BrivoViaClientJSBridge.callbackJS((JsWebView) webView, callbackId, result, msg, dataObj);
                return;
            default:
        }
    }
}
